/*
 * Robolectric tests of the first start from SplashActivity. Without stored consent it opens the
 * statement screen, and agreeing there, or in the dialog shown after refusing, leads to home. Each
 * test starts the loopback stub servers, gives the backend its own trialTimes value and clears the
 * static consent flag and analytics channel. Home is awaited by polling the config manager for
 * that trialTimes value and then running the main looper past the 1.5 s delay. A stored "version"
 * of 8 marks consent for this version, and 7 sends the user back to the statement.
 */
package com.quanera.fye.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.quanera.fye.R;
import com.quanera.fye.TestSupport;
import com.quanera.fye.activity.HomeActivity;
import com.quanera.fye.activity.SplashActivity;
import com.quanera.fye.activity.StatementActivity;
import com.quanera.fye.activity.mine.HelpActivity;
import com.quanera.fye.activity.personal.PrivacyUtil;
import com.quanera.fye.manager.GrayControlManager;
import com.quanera.fye.utils.CommonConfig;
import com.quanera.fye.utils.SPUtils;
import com.umeng.commonsdk.UMConfigure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import stubs.backend.BackendServer;

/** The first start asks for consent; agreeing starts the SDKs, fetches the config and opens home. */
@RunWith(RobolectricTestRunner.class)
public class LaunchConsentTest {
    /**
     * Set by every test, either through openStatement or directly, and destroyed in tearDown.
     */
    private ActivityController<SplashActivity> splash;
    private int trialTimes;

    @Before
    public void setUp() throws Exception {
        LoopbackServers.start();
        // A value of its own for each test, as the config manager outlives a test.
        trialTimes = 100 + (int) (System.nanoTime() % 1000);
        BackendServer.setConfig("trialTimes", String.valueOf(trialTimes));
        // These static values outlive a test, so they are cleared and the checks can see the flow
        // set them again.
        PrivacyUtil.isAgreePrivacy = false;
        UMConfigure.sChannel = null;
    }

    @After
    public void tearDown() throws Exception {
        // Destroys whichever splash the test built, and undoes the setConfig from setUp.
        splash.destroy();
        LoopbackServers.resetConfig();
    }

    private StatementActivity openStatement() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // With no consent stored, the first screen the splash starts must be the statement, and
        // its intent builds that screen.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(StatementActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(StatementActivity.class, next).setup().get();
    }

    /** Runs the app's clock until home opens (1.5 s after the config came) and returns the started screen. */
    private Intent awaitHome() throws Exception {
        TestSupport.waitFor(() -> GrayControlManager.getInstance().getTrialTimes() == trialTimes);
        // 1600 ms covers the 1.5 s delay with 100 ms to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // Returns null when nothing was started, which lateConfigOpensNoSecondHome relies on.
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    @Test
    public void agreeingStartsSdksFetchesConfigAndOpensHome() throws Exception {
        StatementActivity statement = openStatement();
        TextView details = statement.findViewById(R.id.m_xieyi_tv);
        Spanned text = (Spanned) details.getText();
        // Spans come in text order: links[0] must cover the privacy policy title and links[1] the
        // user agreement, whose click opens HelpActivity.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        links[1].onClick(details);
        assertEquals(HelpActivity.class.getName(), shadowOf(statement).getNextStartedActivity().getComponent().getClassName());

        statement.findViewById(R.id.m_sure_tv).performClick();
        assertTrue(statement.isFinishing());
        Intent home = awaitHome();

        // Agreeing stores consent as version 8 and sets the static flag.
        assertEquals(8, SPUtils.get("version", 0));
        assertTrue(PrivacyUtil.isAgreePrivacy);
        assertEquals("official", UMConfigure.sChannel); // Umeng was started with the app channel
        assertEquals(trialTimes, GrayControlManager.getInstance().getTrialTimes());
        // On a first start the fetched config is written to graycontrol.data under the conf path.
        assertTrue(new File(CommonConfig.getConfPath() + "graycontrol.data").exists()); // a first start keeps the config
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void refusingShowsConsentDialogWhoseAgreeOpensHome() throws Exception {
        StatementActivity statement = openStatement();
        statement.findViewById(R.id.m_cancle_tv).performClick();
        // Runs the pending main-looper work so the dialog shown after refusing has appeared.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.content)).getText().toString().startsWith("感谢您使用FYE"));
        // The default here is true, so false proves the refusal was stored.
        assertEquals(false, SPUtils.get("agree_permission", true));
        // Nothing starts while the dialog waits for an answer.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertFalse(PrivacyUtil.isAgreePrivacy);

        dialog.findViewById(R.id.agreement).performClick();
        assertEquals(HomeActivity.class.getName(), awaitHome().getComponent().getClassName());
        assertEquals(8, SPUtils.get("version", 0));
    }

    @Test
    public void consentGivenForThisVersionSkipsTheStatement() throws Exception {
        // Consent stored for version 8 skips the statement and sets the flag during setup.
        SPUtils.put("version", 8);
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(PrivacyUtil.isAgreePrivacy);
        assertEquals(HomeActivity.class.getName(), awaitHome().getComponent().getClassName());

        // An older stored version, 7, makes a fresh splash show the statement again.
        SPUtils.put("version", 7);
        splash.destroy();
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(StatementActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** A config that comes after home opened, 1.5 s after the start, opens no second home. */
    @Test
    public void lateConfigOpensNoSecondHome() throws Exception {
        SPUtils.put("version", 8);
        // While this thread holds the BackendServer class lock, the stub can't reply, so 1.6 s of
        // app time opens home from the timer alone.
        synchronized (BackendServer.class) { // holds the backend's reply
            splash = Robolectric.buildActivity(SplashActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        }
        assertEquals(HomeActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        // Once the lock is released the config arrives, and no second home is started, so
        // awaitHome returns null.
        assertNull(awaitHome());
    }
}
