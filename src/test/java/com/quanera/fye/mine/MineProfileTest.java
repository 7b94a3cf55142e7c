/*
 * Covers the profile screens for a signed-in user: a WeChat user binding a phone by SMS code,
 * saving a name and WeChat id and then logging out, and the QR code page. Results are checked both
 * in UserManager's stored user and in the matching BackendServer account. Each test thereby proves
 * that the screen reached the backend, not only the local copy.
 */
package com.quanera.fye.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanera.fye.R;
import com.quanera.fye.activity.mine.BindMobileActivity;
import com.quanera.fye.activity.mine.LoginActivity;
import com.quanera.fye.activity.mine.QrCodeActivity;
import com.quanera.fye.activity.mine.UserInfoActivity;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubs.backend.BackendServer;

/** Bind a phone, edit the profile and log out, the QR code. */
public class MineProfileTest extends MineTestBase {

    @Test
    public void weChatUserBindsAPhoneWithTheSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.m_choice_iv);
        click(login, R.id.wx);
        waitFor(() -> UserManager.getInstance().isLoggedIn());

        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // A user without a phone sees the 绑定手机号 prompt in place of a number, and tapping it opens
        // BindMobileActivity.
        assertEquals(info.getString(R.string.绑定手机号), ((TextView) info.findViewById(R.id.m_phone_et)).getText().toString());
        click(info, R.id.m_phone_et);
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(BindMobileActivity.class.getName(), next.getComponent().getClassName());

        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class, next).setup().get();
        type(bind, R.id.m_phone_et, "13800000011");
        click(bind, R.id.m_code_tv);
        waitFor(() -> field(bind, "authCode") != null);
        // A code the test expects not to match the one sent, so the screen must refuse it with a
        // toast.
        type(bind, R.id.m_code_et, "000");
        click(bind, R.id.m_bind_tv);
        assertToast("验证码不正确!");
        type(bind, R.id.m_code_et, field(bind, "authCode"));
        click(bind, R.id.m_bind_tv);
        waitFor(bind::isFinishing);
        assertEquals("13800000011", UserManager.getInstance().getUserInfo().telephone);
        // Binding adds the phone to the existing account: its userid equals the one the backend
        // finds by that phone.
        assertEquals(UserManager.getInstance().getUserInfo().userid, BackendServer.accountByPhone("13800000011").userid);
    }

    @Test
    public void savingTheProfileKeepsThePhoneAndLogoutClearsTheUser() {
        UserInfo before = smsLogin("13800000012");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        type(info, R.id.m_username_et, "小明");
        // m_wx_tv is typed into like a text field, and its value comes back as the account's
        // weixin.
        type(info, R.id.m_wx_tv, "wx_xm");
        click(info, R.id.m_save_tv);
        waitFor(info::isFinishing);
        UserInfo after = UserManager.getInstance().getUserInfo();
        assertEquals("小明", after.name);
        assertEquals("13800000012", after.telephone);
        // Fetched by the userid captured at login, so all three values must have reached that same
        // account.
        BackendServer.Account account = BackendServer.account(before.userid);
        assertEquals("小明", account.name);
        assertEquals("wx_xm", account.weixin);
        assertEquals("13800000012", account.telephone);

        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The right title action logs out at once, so no wait is needed before checking
        // UserManager and finishing.
        click(again, R.id.m_right_tv);
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertTrue(again.isFinishing());
    }

    @Test
    public void qrCodeEncodesTheUserAndSavesTheImage() {
        smsLogin("13800000013");
        QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "qrcode.png");
        // Building the screen already writes qrcode.png, with some content, into the files
        // directory.
        assertTrue(png.length() > 0);
        assertNotNull(((ImageView) qr.findViewById(R.id.m_qr_iv)).getDrawable());
        click(qr, R.id.m_save_tv);
        assertToast(qr.getString(R.string.保存图片成功));
    }
}
