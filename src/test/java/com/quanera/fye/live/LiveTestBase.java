package com.quanera.fye.live;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.quanera.fye.BaseApplication;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.manager.AudioRecorderManager;
import com.quanera.fye.manager.LoginManager;
import com.quanera.fye.manager.PaymentManager;
import com.quanera.fye.manager.TranslateSocketManager;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.ResponseBean;
import com.ixleno.baseutils.util.ApiConfig;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSettings;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubs.backend.BackendServer;
import stubs.socket.TranslateSocketServer;

/**
 * Runs the live-translation screens against the backend and translation-socket replacements on
 * loopback, signed in with coins, the microphone fed with a steady tone.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LiveTestBase {
    private static final AtomicInteger phones = new AtomicInteger();

    String userid;

    @BeforeClass
    public static void startServers() throws Exception {
        System.setProperty("fye.api.url", BackendServer.start(0));
        System.setProperty("fye.socket.url", TranslateSocketServer.start(0));
    }

    @AfterClass
    public static void stopServers() throws Exception {
        TranslateSocketServer.stop();
        BackendServer.stop();
    }

    @Before
    public void signInWithCoins() throws Exception {
        // the socket manager is a process-wide singleton that read the setting when first made
        TranslateSocketManager.getInstance().serverUrl = System.getProperty("fye.socket.url");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        // the microphone: a 440 Hz tone of amplitude 3000, delivered in real time
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long sample;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, sample++) {
                    data[offset + i] = (short) (3000 * Math.sin(2 * Math.PI * 440 * sample / 44100.0));
                }
                sleep(size * 1000L / 44100);
                return size;
            }
        });
        String phone = "1390000" + String.format("%04d", phones.incrementAndGet());
        sendAuthCode(phone);
        AtomicReference<String> login = new AtomicReference<>();
        LoginManager.getInstance(BaseApplication.appContext).loginWithSms(phone, new LoginManager.LoginCallback() {
            @Override
            public void onSuccess() {
                login.set("");
            }

            @Override
            public void onFailure(String errorMessage) {
                login.set(errorMessage);
            }
        });
        waitFor(() -> login.get() != null);
        userid = UserManager.getInstance().getUserInfo().userid;
        setCoins("100");
    }

    /** What leaving the app does: the microphone and the socket are released. */
    @After
    public void releaseMicrophoneAndSocket() {
        AudioRecorderManager.getInstance().stop();
        TranslateSocketManager.getInstance().stop();
    }

    /** The account's balance on the backend, pulled into the app the way the home screen does. */
    void setCoins(String coins) {
        BackendServer.account(userid).coins = new BigDecimal(coins);
        PaymentManager.getInstance(BaseApplication.appContext).queryPaymentInfo("", null);
        waitFor(() -> UserManager.getInstance().getUserInfo().coins == Float.parseFloat(coins));
    }

    BigDecimal backendCoins() {
        return BackendServer.account(userid).coins;
    }

    static void sendAuthCode(String phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("telephone", phone);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), ApiHelper.buildRequest("SendAuthCode", params));
        AtomicReference<String> done = new AtomicReference<>();
        HttpClient.enqueue(RttServiceProvider.getService().post(ApiConfig.getBaseUrl(), body), new ResultCallback() {
            @Override
            public void onError(String info) {
                done.set("error");
            }

            @Override
            public void onResult(String desc, String obj) {
                done.set("result");
            }

            @Override
            public void onResponse(ResponseBean response) {
                done.set("ok");
            }
        });
        waitFor(() -> done.get() != null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; socket and backend replies come from other threads. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            sleep(20);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }
}
