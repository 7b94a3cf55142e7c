/*
 * Runs the cross-app interpretation screen as one long scenario on a Robolectric activity
 * controller. It covers the first-visit tip and the tutorial link, the screen-capture consent
 * returned through the shadow activity, and the start of the capture service. It then checks that
 * replies appear in the overlay window added to the window manager, and that closing the overlay
 * stores a conversation shown in the screen's history. Because capture cannot run here, the test
 * writes generated PCM to the translation socket itself. It ends by starting capture again and
 * destroying the activity while it runs, letting the socket settle after each step.
 */
package com.quanera.fye.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quanera.fye.R;
import com.quanera.fye.activity.home.AcrossAppActivity;
import com.quanera.fye.activity.home.MediaSevice;
import com.quanera.fye.activity.home.TutorialActivity;
import com.quanera.fye.config.CoinConfig;
import com.quanera.fye.manager.TranslateSocketManager;
import com.quanera.fye.network.bean.SpeakGroup;
import com.quanera.fye.network.bean.SpeakInfo;
import com.quanera.fye.utils.SugarUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import stubs.socket.TranslateSocketServer;

/** Cross-app interpretation (AcrossAppActivity with its floating window and capture service). */
public class CrossAppTest extends LiveTestBase {

    /**
     * A first-visit tip and the tutorial; opening the floating window starts the service,
     * asks for screen capture and starts the capture service; the captured sound's replies show in
     * the floating list, and closing the window saves the conversation to the screen's history.
     */
    @Test
    public void floatingWindowShowsRepliesAndSavesHistory() {
        // Conversations of this type may already be stored from other tests, so the history checks
        // below compare against this count.
        int saved = SugarUtils.findSpeakGroupByType(CoinConfig.itemFiveCount).size();
        ActivityController<AcrossAppActivity> c = Robolectric.buildActivity(AcrossAppActivity.class).setup();
        AcrossAppActivity a = c.get();
        // first visit: a tip points at the app choice until dismissed; the tutorial opens from the title bar
        c.windowFocusChanged(true);
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        tip.getContentView().findViewById(R.id.m_cancle_tv).performClick();
        assertFalse(tip.isShowing());
        // A second focus change after the dismissal must not make a new tip: the latest popup must
        // still be the dismissed one.
        c.windowFocusChanged(true);
        assertSame(tip, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        click(a, R.id.m_right_tv);
        assertEquals(TutorialActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        click(a, R.id.m_open_tv);

        ShadowActivity shadow = shadowOf(a);
        // The capture request may arrive after the click returns, so it is polled for. The code
        // 1000 is the request code this screen uses. Answering it with RESULT_OK and an empty
        // intent is what makes the screen start MediaSevice.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(1000, capture.requestCode);
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        assertEquals(MediaSevice.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        WindowManager wm = (WindowManager) a.getSystemService(Activity.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        // The overlay is the last view added to the window manager. The count is kept so the end
        // of the test can check that closing removed exactly one window.
        int open = windows.size();
        View overlay = windows.get(open - 1);
        ListView overlayList = overlay.findViewById(R.id.m_overlay_lv);
        // MediaSevice reads playback through a MediaProjection, which the test machine cannot grant:
        // the captured PCM is handed to the socket the way the service's loop does
        short[] pcm = new short[8820];
        for (int i = 0; i < pcm.length; i++) pcm[i] = (short) (3000 * Math.sin(2 * Math.PI * 440 * i / 44100.0));
        for (int i = 0; i < 5; i++) TranslateSocketManager.getInstance().sendAudio(pcm);
        waitFor(() -> overlayList.getAdapter().getCount() > 0
                && ((SpeakInfo) overlayList.getAdapter().getItem(0)).asrText.contains(SimultaneousInterpretationTest.TONE_DB));
        SpeakInfo shown = (SpeakInfo) overlayList.getAdapter().getItem(0);

        overlay.findViewById(R.id.close).performClick();
        // Moves the main looper one second ahead so the work posted by the close button runs
        // before the socket exchange is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the stop's finish, and the app's own stop on the server's reply; with no service running
        // the server answers no further finish, so the exchange ends there
        awaitSocket();
        assertEquals(2, TranslateSocketServer.received().stream().filter(m -> m.endsWith(" finishFrame")).count());

        List<SpeakGroup> groups = SugarUtils.findSpeakGroupByType(CoinConfig.itemFiveCount);
        assertEquals(saved + 1, groups.size());
        // Groups saved before this test share the type, so the newest by timestamp is the one just
        // written.
        SpeakGroup group = groups.stream().max((x, y) -> Long.compare(x.timeStamp, y.timeStamp)).get();
        assertEquals(a.getString(R.string.跨应用同传), group.name);
        List<SpeakInfo> lines = SugarUtils.findSpeakByGroupId(group.groupId);
        assertEquals(shown.asrText, lines.get(0).asrText);
        assertEquals(shown.asrTrans, lines.get(0).asrTrans);
        ListView history = a.findViewById(R.id.m_audio_lv);
        assertEquals(View.VISIBLE, history.getVisibility());
        // The screen lists at most three conversations: with 5 saved before, 6 exist and 3 show.
        assertEquals(Math.min(3, saved + 1), history.getAdapter().getCount());
        assertEquals(open - 1, ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().size());

        // started again in the same visit: one capture consent; leaving while it runs ends it
        click(a, R.id.m_open_tv);
        // The filter on request code 1000 skips any other result request still queued.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null && shadow.peekNextStartedActivityForResult().requestCode == 1000);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        awaitSocket();
        // The consent was already given during this visit, so after the socket settles no new
        // capture request may be queued: either nothing is pending or the pending request has
        // another code.
        ShadowActivity.IntentForResult next = shadow.peekNextStartedActivityForResult();
        assertTrue(next == null || next.requestCode != 1000);
        // Destroying while capture runs must end the session, and the last wait lets its socket
        // messages finish before LiveTestBase's @After release.
        c.pause().stop().destroy();
        awaitSocket();
    }

    /** Lets the socket's replies arrive and the main looper handle them. */
    private static void awaitSocket() {
        // Four rounds of a 250 ms sleep followed by an idle give about one second. Alternating
        // them lets replies arriving on the socket thread get their posted main-thread work run
        // between sleeps.
        for (int i = 0; i < 4; i++) {
            sleep(250);
            idle();
        }
    }
}
