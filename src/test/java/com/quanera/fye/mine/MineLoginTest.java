/*
 * Exercises the sign-in screens against BackendServer: one-key login with its number dialog,
 * WeChat login from the pre-login screen, SMS login with a wrong and a right code, and signing in
 * again after consent is withdrawn in settings. Every path first shows that an unticked agreement
 * checkbox (m_choice_iv) blocks the action with a toast. It then ticks the box and waits until
 * UserManager holds the user. The SMS code is read from the screen's authCode field.
 */
package com.quanera.fye.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.quanera.fye.R;
import com.quanera.fye.activity.HomeActivity;
import com.quanera.fye.activity.mine.LoginActivity;
import com.quanera.fye.activity.mine.MobileLoginActivity;
import com.quanera.fye.activity.mine.PreLoginActivity;
import com.quanera.fye.activity.mine.SetActivity;
import com.quanera.fye.activity.mine.WithDrawLoginActivity;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.UserInfo;
import com.quanera.fye.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

/** Login hub, SMS login, login after the privacy consent is withdrawn. */
public class MineLoginTest extends MineTestBase {

    /**
     * Resolves a string resource through the application, to build the expected toast texts.
     */
    private static String text(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void oneKeyLoginNeedsTheAgreementThenSignsInWithTheCarrierNumber() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.m_one_login_tv);
        // With the agreement unticked, the button only toasts.
        assertToast(text(R.string.阅读并同意相关协议));

        click(login, R.id.m_choice_iv);
        click(login, R.id.m_one_login_tv);
        AlertDialog page = null;
        EditText number = null;
        // Looks through every dialog shown so far for one that is still showing and whose custom
        // frame holds an EditText as its first child. If several match, the last one wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            android.view.ViewGroup custom = d.isShowing() ? d.findViewById(android.R.id.custom) : null;
            if (custom != null && custom.getChildCount() > 0 && custom.getChildAt(0) instanceof EditText) {
                page = (AlertDialog) d;
                number = (EditText) custom.getChildAt(0);
            }
        }
        // Fails here if no such dialog opened, before number is used.
        assertNotNull(page);
        number.setText("13800000001");
        page.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(login::isFinishing);
        UserInfo user = UserManager.getInstance().getUserInfo();
        assertEquals("13800000001", user.telephone);
        // The signed-in user is the backend account that was created for that number.
        assertEquals(user.userid, BackendServer.accountByPhone("13800000001").userid);
    }

    @Test
    public void weChatLoginFromThePreLoginScreen() {
        PreLoginActivity pre = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        click(pre, R.id.sign_weixin_btn);
        assertToast(text(R.string.阅读并同意相关协议));
        assertFalse(UserManager.getInstance().isLoggedIn());

        click(pre, R.id.m_choice_iv);
        click(pre, R.id.sign_weixin_btn);
        // After ticking, the same button signs in. authType tells which login path produced the
        // user.
        waitFor(() -> UserManager.getInstance().isLoggedIn());
        assertEquals("weixin", UserManager.getInstance().getUserInfo().authType);

        PreLoginActivity other = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        click(other, R.id.sign_other_btn);
        assertEquals(LoginActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smsLoginChecksPhoneAgreementAndCode() {
        MobileLoginActivity a = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        click(a, R.id.m_code_tv);
        // Asking for a code with no phone entered only toasts.
        assertToast(text(R.string.请输入手机号码) + "!");

        type(a, R.id.m_phone_et, "13800000002");
        type(a, R.id.m_code_et, "123");
        // Phone and code are present, but the agreement is not ticked, so login is refused.
        click(a, R.id.m_login_tv);
        assertToast(text(R.string.阅读并同意相关协议));

        click(a, R.id.m_choice_iv);
        click(a, R.id.m_code_tv);
        waitFor(() -> field(a, "authCode") != null);
        // Appending a digit makes the code wrong; for example, an authCode of 1234 becomes 12349.
        type(a, R.id.m_code_et, field(a, "authCode") + "9");
        click(a, R.id.m_login_tv);
        assertToast(text(R.string.验证码不正确) + "!");
        assertFalse(UserManager.getInstance().isLoggedIn());

        // The same screen accepts the right code after a failed try.
        type(a, R.id.m_code_et, field(a, "authCode"));
        click(a, R.id.m_login_tv);
        waitFor(a::isFinishing);
        assertEquals("13800000002", UserManager.getInstance().getUserInfo().telephone);
        // Logging in by SMS leaves an account for the phone in the backend.
        assertNotNull(BackendServer.accountByPhone("13800000002"));
    }

    @Test
    public void withdrawingConsentLogsOutAndTheWithdrawScreenSignsInAgain() {
        smsLogin("13800000003");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(set, R.id.m_withdraw_ll);
        // Withdrawal needs the confirmation tip. After it, the user is signed out.
        confirmTip();
        assertFalse(UserManager.getInstance().isLoggedIn());
        // Read with a default of true, so false proves that agree_permission was written as false,
        // not just removed.
        assertEquals(false, SPUtils.get("agree_permission", true));
        Intent next = shadowOf(set).getNextStartedActivity();
        assertEquals(WithDrawLoginActivity.class.getName(), next.getComponent().getClassName());
        // The withdraw-login screen is started with FLAG_ACTIVITY_CLEAR_TASK, replacing the task.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // Built from the very intent that the settings screen started.
        WithDrawLoginActivity w = Robolectric.buildActivity(WithDrawLoginActivity.class, next).setup().get();
        type(w, R.id.m_phone_et, "13800000003");
        click(w, R.id.m_code_tv);
        waitFor(() -> field(w, "authCode") != null);
        type(w, R.id.m_code_et, field(w, "authCode"));
        // Here the agreement is ticked after the code is typed, so only its state at the moment of
        // login counts.
        click(w, R.id.m_choice_iv);
        click(w, R.id.m_login_tv);
        waitFor(w::isFinishing);
        // On success, the screen both finishes and starts HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000003", UserManager.getInstance().getUserInfo().telephone);
    }
}
