/*
 * Checks the in-call screen against the line the dialer took and the SIP stack below it. dialled()
 * leaves CallManager as the dialer would: a taken line with its password, the number and the call
 * languages. Each test then builds CallPhoneActivity, drives it, and checks both the SIP agent
 * SipManager holds and the screen. The first test follows the plain call from ringing to hang-up.
 * The second sends a typed line on a translated call and checks that a transcript group is stored
 * once the screen is gone.
 */
package com.quanera.fye.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.quanera.fye.R;
import com.quanera.fye.activity.home.CallPhoneActivity;
import com.quanera.fye.call.CallManager;
import com.quanera.fye.call.SipManager;
import com.quanera.fye.coins.CoinsTestBase;
import com.quanera.fye.config.CoinConfig;
import com.quanera.fye.utils.SugarUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.sipua.SipUserAgent;

import java.lang.reflect.Field;

/** The in-call screen over the line the dialer took. */
public class CallPhoneTest extends CoinsTestBase {

    /**
     * The socket server starts once for the whole class, before any test, and both tests share it.
     */
    @BeforeClass
    public static void startSocketServer() throws Exception {
        startSocket();
    }

    /** The SIP stack under SipManager, to see what it was asked to do. */
    static SipUserAgent sip() throws Exception {
        // Reads the static field by name through reflection, so renaming the field breaks this
        // with NoSuchFieldException; get(null) works because the field is static.
        Field f = SipManager.class.getDeclaredField("agent");
        f.setAccessible(true);
        return (SipUserAgent) f.get(null);
    }

    /** What the dialer leaves in CallManager before it opens the call screen. */
    private static CallManager dialled(boolean noTranslation) {
        CallManager cm = CallManager.getInstance();
        // The password is cleared first so the wait below only passes on the password this
        // takeLine() delivers, not one left by an earlier test.
        cm.password = null;
        cm.takeLine();
        waitFor(() -> cm.password != null);
        cm.prefix = "+1";
        cm.remotePhone = "2025550100";
        // The flag is stored as given. The translation test passes false and the plain call test
        // passes true.
        cm.isVideoCall = noTranslation;
        cm.enNation = "United States";
        cm.setCallInfo("美国", "中文", "英语", "zh-CN", "en-US", "zh", "en");
        return cm;
    }

    @Test
    public void callsTheNumberOverTheLineAccount() throws Exception {
        login("13900000041", "10");
        CallManager cm = dialled(true);
        ActivityController<CallPhoneActivity> c = Robolectric.buildActivity(CallPhoneActivity.class).setup();
        CallPhoneActivity a = c.get();
        idle();
        // The SIP account is the line's telphone followed by "@", so the call goes out over the
        // line account rather than the user's own.
        assertTrue(sip().getAccount().startsWith(cm.telphone + "@"));
        // The dialled address is the prefix "+1" without its plus, followed by the number: "1" +
        // "2025550100" gives "12025550100".
        assertEquals("12025550100", sip().getRemote());
        assertEquals(SipUserAgent.CALL_RINGING, sip().getCallState());
        // The label is the first setCallInfo argument, two spaces, then prefix and number: "美国" +
        // "  " + "+1" + "2025550100".
        assertEquals("美国  +12025550100", ((TextView) a.findViewById(R.id.m_telephone_tv)).getText().toString());

        // One click on each toggle turns it from its starting state to muted and speaker-on, which
        // the next two asserts check.
        click(a, R.id.m_mic_ll);
        click(a, R.id.m_speaker_ll);
        assertTrue(sip().isMicMuted());
        assertTrue(sip().isSpeakerOn());

        // Hanging up must both finish the screen and drop the SIP call, so both are checked after
        // a single click.
        click(a, R.id.m_hangup_iv);
        assertTrue(a.isFinishing());
        assertEquals(SipUserAgent.CALL_DISCONNECTED, sip().getCallState());
    }

    @Test
    public void translatedCallKeepsItsTranscript() throws Exception {
        login("13900000042", "10");
        dialled(false);
        ActivityController<CallPhoneActivity> c = Robolectric.buildActivity(CallPhoneActivity.class).setup();
        CallPhoneActivity a = c.get();
        type(a, R.id.m_input_et, "你好");
        click(a, R.id.m_send_iv);
        ListView list = a.findViewById(R.id.m_translate_lv);
        // The message reaches the list only after a round trip, so the test waits for the first
        // row instead of checking at once.
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The screen is taken through pause, stop and destroy before the check, so the check
        // covers what is stored by the time the screen is gone.
        c.pause().stop().destroy();
        assertFalse(SugarUtils.findSpeakGroupByType(CoinConfig.itemFourCount).isEmpty());
    }
}
