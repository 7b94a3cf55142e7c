/*
 * Shared setup and helpers for the Mine tests, built on TestSupport. The backend is started once
 * per class and stopped after it, while each test begins signed out with cleared settings. The
 * helpers click and type through real screens. smsLogin, for example, requests a code, reads it
 * back through field, ticks the agreement and waits until UserManager holds the user.
 */
package com.quanera.fye.mine;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.quanera.fye.R;
import com.quanera.fye.TestSupport;
import com.quanera.fye.activity.HomeActivity;
import com.quanera.fye.activity.mine.MobileLoginActivity;
import com.quanera.fye.fragment.MineFragment;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.UserInfo;
import com.quanera.fye.utils.SPUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the screens against the backend replacement on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class MineTestBase extends TestSupport {

    @BeforeClass
    public static void startServers() throws Exception {
        startBackend();
    }

    /** Each test starts signed out with empty settings (the user and the settings outlive a test). */
    @Before
    public void freshAppSignedOut() throws Exception {
        freshApp();
        UserManager.getInstance().clearUserInfo();
        SPUtils.clear();
    }

    @AfterClass
    public static void endServers() throws Exception {
        stopServers();
    }

    /** As TestSupport.waitFor, the looper's clock going on 50 ms a round. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(Duration.ofMillis(50), condition);
    }

    static void assertToast(String text) {
        // Passes if the toast was shown at any point in the test, not only if it was the last one.
        assertTrue("no toast " + text, ShadowToast.showedToast(text));
    }

    /** A field of the screen, as the user would read it elsewhere (the SMS with the auth code). */
    static String field(Object target, String name) {
        try {
            // getDeclaredField looks only at the object's own class, so the field must be declared
            // there and not in a superclass. The value must also be a String, or the cast throws.
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (String) f.get(target);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    /** Opens the Mine tab and returns its view (other tabs reuse some of its ids). */
    static View mineTab(HomeActivity home) {
        click(home, R.id.m_mine_ll);
        // Returns the view of the first MineFragment that the manager holds after the click.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.getView();
        }
        throw new AssertionError("no Mine tab");
    }

    /** Signs in with the SMS code through the phone-login screen; returns the stored user. */
    static UserInfo smsLogin(String phone) {
        MobileLoginActivity a = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        type(a, R.id.m_phone_et, phone);
        click(a, R.id.m_code_tv);
        // authCode stays null until the code has arrived, hence the wait.
        waitFor(() -> field(a, "authCode") != null);
        type(a, R.id.m_code_et, field(a, "authCode"));
        // The agreement must be ticked before login, or the screen only toasts.
        click(a, R.id.m_choice_iv);
        click(a, R.id.m_login_tv);
        waitFor(() -> UserManager.getInstance().isLoggedIn());
        return UserManager.getInstance().getUserInfo();
    }
}
