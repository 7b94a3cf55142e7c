/*
 * Tests SameSpeak2Activity with the tone-fed microphone and the socket server. Tapping the upper
 * view streams audio, and the replies fill both views, whose first lines carry the measured level.
 * Tapping the lower view switches language on the socket that is already open, which the test
 * finds among the messages the server received. The charge test advances the main looper's clock
 * instead of waiting in real time. It reads fees from the backend account's bills and checks the
 * text of the latest dialog.
 */
package com.quanera.fye.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.quanera.fye.R;
import com.quanera.fye.activity.home.SameSpeak2Activity;
import com.quanera.fye.manager.AudioRecorderManager;
import com.quanera.fye.manager.TranslateSocketManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubs.socket.TranslateSocketServer;

/** Simultaneous interpretation (SameSpeak2Activity), its language switch and its minute charge. */
public class SimultaneousInterpretationTest extends LiveTestBase {

    /** The tone fed to the microphone (amplitude 3000) measures 67 dB; the server's text reports it. */
    static final String TONE_DB = "67";

    /**
     * Each view gains a line per reply, and only the first line is compared so later replies don't
     * change the result.
     */
    static String firstLine(TextView v) {
        return v.getText().toString().split("\n")[0];
    }

    /** The upper button streams the microphone; the upper view shows the recognised text, the lower its translation. */
    @Test
    public void speakingShowsRecognisedTextAndTranslation() {
        SameSpeak2Activity a = Robolectric.buildActivity(SameSpeak2Activity.class).setup().get();
        TextView source = a.findViewById(R.id.m_speak_tv);
        TextView target = a.findViewById(R.id.m_translate_tv);

        click(a, R.id.m_speak_tv);
        waitFor(() -> firstLine(source).contains(TONE_DB) && firstLine(target).contains(TONE_DB));

        assertTrue(AudioRecorderManager.getInstance().isRecording());
        assertNotEquals(firstLine(source), firstLine(target));
        // The server records each message as the user id, a space and the message name, which is
        // how the connect is matched.
        assertTrue(TranslateSocketServer.received().contains(userid + " buildConnect"));
    }

    /**
     * Switching to the lower speaker mid-session redirects the open socket with changeLanguage;
     * the replies, recognised in the lower language, land swapped so each view keeps its language.
     */
    @Test
    public void lowerSpeakerSwitchesTheSocketLanguage() {
        SameSpeak2Activity a = Robolectric.buildActivity(SameSpeak2Activity.class).setup().get();
        TextView source = a.findViewById(R.id.m_speak_tv);
        TextView target = a.findViewById(R.id.m_translate_tv);
        click(a, R.id.m_speak_tv);
        waitFor(() -> firstLine(source).contains(TONE_DB));
        String upperFirst = firstLine(source);
        String lowerFirst = firstLine(target);

        click(a, R.id.m_translate_tv);
        waitFor(() -> TranslateSocketServer.received().stream().anyMatch(r -> r.startsWith(userid + " changeLanguage")));
        // Lines are counted after the switch is sent, so the next wait ends only when a later
        // reply has arrived.
        int before = source.getText().toString().split("\n").length;
        waitFor(() -> source.getText().toString().split("\n").length > before);

        String[] upper = source.getText().toString().split("\n");
        String[] lower = target.getText().toString().split("\n");
        String lastUpper = upper[upper.length - 1];
        String lastLower = lower[lower.length - 1];
        // the upper view stays in the upper language: same wording as before, the lower view in the other
        assertEquals(upperFirst.replaceAll("[0-9.]", ""), lastUpper.replaceAll("[0-9.]", ""));
        assertEquals(lowerFirst.replaceAll("[0-9.]", ""), lastLower.replaceAll("[0-9.]", ""));
    }

    /**
     * Leaving the screen charges the minutes spoken at the per-minute price (5): 90 s cost 7.5.
     * Less than a minute's price starts nothing; when the balance runs out mid-session the session
     * ends on its own, charges the time it covered and offers a top-up.
     */
    @Test
    public void minutesAreChargedAndUsedUpTimeEndsTheSession() {
        ActivityController<SameSpeak2Activity> c = Robolectric.buildActivity(SameSpeak2Activity.class).setup();
        click(c.get(), R.id.m_speak_tv);
        waitFor(() -> AudioRecorderManager.getInstance().isRecording());
        // Moves the main looper's clock 90 s without waiting in real time. At 5 per minute that
        // costs 1.5 × 5 = 7.5, leaving 100 − 7.5 = 92.5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        c.pause().stop().destroy();
        // The charge reaches the backend after destroy, so the test waits for both the new balance
        // and exactly one bill.
        waitFor(() -> backendCoins().compareTo(new BigDecimal("92.5")) == 0 && billCount() == 1);
        Map<String, String> bill = lastBill();
        assertEquals("7.5", bill.get("fee"));
        assertEquals(c.get().getString(R.string.同声传译), bill.get("description"));

        // less than one minute's price: no session, a top-up is offered
        setCoins("2.5");
        c = Robolectric.buildActivity(SameSpeak2Activity.class).setup();
        click(c.get(), R.id.m_speak_tv);
        // 2.5 coins is below one minute's 5, so the tap only shows the used-up dialog and the
        // socket never connects.
        assertTrue(dialogText().contains(c.get().getString(R.string.时长已用完)));
        assertFalse(TranslateSocketManager.getInstance().isConnected());
        c.pause().stop().destroy();

        // 7.5 coins cover a minute and a half; past that the session stops and charges 7.5
        setCoins("7.5");
        c = Robolectric.buildActivity(SameSpeak2Activity.class).setup();
        click(c.get(), R.id.m_speak_tv);
        waitFor(() -> AudioRecorderManager.getInstance().isRecording());
        // 91 s is one second past the 90 s that 7.5 coins cover, so the session's own limit ends
        // it, charging 7.5 and leaving 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        waitFor(() -> backendCoins().signum() == 0 && billCount() == 2);
        assertTrue(dialogText().contains(c.get().getString(R.string.时长已用完)));
        assertFalse(AudioRecorderManager.getInstance().isRecording());
        c.pause().stop().destroy();
        // Destroying a session that has already ended must not charge it again, so after posted
        // work runs the count stays 2.
        idle();
        assertEquals(2, billCount());
    }

    int billCount() {
        return stubs.backend.BackendServer.account(userid).bills.size();
    }

    /**
     * Returns the newest bill; callers use it only after at least one bill has been waited for.
     */
    Map<String, String> lastBill() {
        List<Map<String, String>> bills = stubs.backend.BackendServer.account(userid).bills;
        return bills.get(bills.size() - 1);
    }

    /**
     * Collects the text of every TextView in the latest dialog, one per line, so the message can
     * be checked without knowing the dialog's layout.
     */
    static String dialogText() {
        StringBuilder sb = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /**
     * Walks the view tree depth-first; TextView subclasses such as buttons are collected too.
     */
    static void collect(android.view.View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }
}
