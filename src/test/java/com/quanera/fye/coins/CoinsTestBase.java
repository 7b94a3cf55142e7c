package com.quanera.fye.coins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.Process;
import android.widget.EditText;

import com.ixleno.baseutils.util.ApiConfig;
import com.quanera.fye.BaseApplication;
import com.quanera.fye.R;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.manager.LoginManager;
import com.quanera.fye.manager.PaymentManager;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.ResponseBean;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubs.backend.BackendServer;

/** Runs the coin and phone screens against the backend replacement on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class CoinsTestBase {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("fye.api.url", BackendServer.start(0));
    }

    /**
     * Each test starts on a fresh app: Hawk and ButterKnife's click gate are process-wide, the device
     * has shared storage, and Environment.isExternalStorageManager needs the app's uid known.
     */
    @Before
    public void freshApp() throws Exception {
        if (Hawk.isBuilt()) Hawk.destroy();
        Field gate = DebouncingOnClickListener.class.getDeclaredField("enabled");
        gate.setAccessible(true);
        gate.set(null, true);
        ShadowEnvironment.addExternalDir("sdcard");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());
    }

    /** Requests still in flight (the payment check polls) finish before the next test starts. */
    @After
    public void letRequestsFinish() {
        settle();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; backend replies arrive from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the requests in flight finish and their callbacks run. */
    public static void settle() {
        int before = -1;
        while (before != BackendServer.handledRequests()) {
            before = BackendServer.handledRequests();
            for (int i = 0; i < 10; i++) {
                idle();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Presses the right-hand button of the app's confirm dialog (Utils.showTip). */
    public static void confirmTip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positive).performClick();
        idle();
    }

    /** Signs in by SMS (an auth code is sent first, as the login screen does); coins, when given, sets the balance. */
    public static BackendServer.Account login(String phone, String coins) {
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("telephone", phone);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), ApiHelper.buildRequest("SendAuthCode", params));
        AtomicBoolean sent = new AtomicBoolean();
        HttpClient.enqueue(RttServiceProvider.getService().post(ApiConfig.getBaseUrl(), body), new ResultCallback() {
            @Override
            public void onError(String info) {
            }

            @Override
            public void onResult(String code, String msg) {
            }

            @Override
            public void onResponse(ResponseBean response) {
                sent.set(true);
            }
        });
        waitFor(sent::get);
        LoginManager.getInstance(BaseApplication.appContext).loginWithSms(phone, new LoginManager.LoginCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String errorMessage) {
            }
        });
        waitFor(() -> UserManager.getInstance().isLoggedIn() && phone.equals(UserManager.getInstance().getUserInfo().telephone));
        settle();
        BackendServer.Account account = BackendServer.accountByPhone(phone);
        if (coins != null) {
            account.coins = new BigDecimal(coins);
            PaymentManager.getInstance(BaseApplication.appContext).queryPaymentInfo("", null);
            settle();
        }
        return account;
    }

    public static boolean noOrders() {
        return BackendServer.orders().equals(Collections.emptyList());
    }
}
