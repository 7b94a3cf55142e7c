package com.quanera.fye.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.orhanobut.hawk.Hawk;
import com.quanera.fye.R;
import com.quanera.fye.activity.mine.MobileLoginActivity;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.UserInfo;
import com.quanera.fye.utils.SPUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import stubs.backend.BackendServer;

/** Runs the screens against the backend replacement on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class MineTestBase {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("fye.api.url", BackendServer.start(0));
    }

    /**
     * Each test starts signed out with empty settings (Hawk, the settings and ButterKnife's click gate
     * outlive a test); Environment.isExternalStorageManager needs an external storage volume.
     */
    @Before
    public void freshApp() throws Exception {
        if (Hawk.isBuilt()) Hawk.destroy();
        UserManager.getInstance().clearUserInfo();
        SPUtils.clear();
        Field gate = DebouncingOnClickListener.class.getDeclaredField("enabled");
        gate.setAccessible(true);
        gate.set(null, true);
        ShadowEnvironment.addExternalDir("sdcard");
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, its clock going on 50 ms a round, until the condition holds; backend
     * replies arrive from other threads.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void assertToast(String text) {
        assertTrue("no toast " + text, ShadowToast.showedToast(text));
    }

    /** Presses the confirming button of the app's confirm dialog (Utils.showTip). */
    static void confirmTip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positive).performClick();
        idle();
    }

    /** A field of the screen, as the user would read it elsewhere (the SMS with the auth code). */
    static String field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (String) f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in with the SMS code through the phone-login screen; returns the stored user. */
    static UserInfo smsLogin(String phone) {
        MobileLoginActivity a = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        type(a, R.id.m_phone_et, phone);
        click(a, R.id.m_code_tv);
        waitFor(() -> field(a, "authCode") != null);
        type(a, R.id.m_code_et, field(a, "authCode"));
        click(a, R.id.m_choice_iv);
        click(a, R.id.m_login_tv);
        waitFor(() -> UserManager.getInstance().isLoggedIn());
        return UserManager.getInstance().getUserInfo();
    }
}
