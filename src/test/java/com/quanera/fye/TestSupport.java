/*
 * Static helpers that the area test bases and tests call: they start and stop the loopback servers
 * and publish their addresses as system properties, reset process-wide app state, and drive the
 * Robolectric main looper while replies arrive on network threads. A test calls freshApp and the
 * start methods first, then signs in through signIn or the login calls. It uses waitFor or settle
 * wherever a reply must land before asserting, and stopServers clears the properties at the end.
 */
package com.quanera.fye;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.Process;
import android.widget.EditText;

import com.ixleno.baseutils.util.ApiConfig;
import com.orhanobut.hawk.Hawk;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.manager.LoginManager;
import com.quanera.fye.manager.PaymentManager;
import com.quanera.fye.manager.TranslateSocketManager;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.ResponseBean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubs.backend.BackendServer;
import stubs.socket.TranslateSocketServer;
import stubs.translate.TranslateServer;

/**
 * What the tests of every area share: the loopback server replacements and the fye.* settings that
 * point the app at them, a fresh app, the SMS login, and waiting while the main looper runs.
 */
public abstract class TestSupport {

    /**
     * Starts the backend replacement with fresh state and points the app at it (fye.api.url); any
     * other address goes to a closed loopback port.
     */
    public static String startBackend() throws IOException {
        // Installed first, so a request to any real host fails at once instead of leaving
        // loopback.
        routeOthersAway();
        // Stopping first means a second call replaces the running server rather than leaving two;
        // port 0 lets the system pick a free port, and the returned URL carries it.
        BackendServer.stop();
        String url = BackendServer.start(0);
        System.setProperty("fye.api.url", url);
        return url;
    }

    /** The translation socket (fye.socket.url); the socket manager is process-wide and read the setting when made. */
    public static String startSocket() throws InterruptedException {
        TranslateSocketServer.stop();
        String url = TranslateSocketServer.start(0);
        System.setProperty("fye.socket.url", url);
        // Set directly as well, since a manager made before this call still holds the old address.
        TranslateSocketManager.getInstance().serverUrl = url;
        return url;
    }

    /** The translation and speech API replacement (fye.translate.url, fye.speech.url). */
    public static void startTranslate() throws IOException {
        System.setProperty("fye.translate.url", TranslateServer.start(0));
        // One server answers both settings, so the speech URL is read back from it after start.
        System.setProperty("fye.speech.url", TranslateServer.url());
    }

    public static void stopServers() throws InterruptedException {
        TranslateSocketServer.stop();
        TranslateServer.stop();
        BackendServer.stop();
        // Clearing the properties keeps a later test from reaching the address of a stopped
        // server.
        for (String name : new String[] {"fye.api.url", "fye.socket.url", "fye.translate.url", "fye.speech.url"}) {
            System.clearProperty(name);
        }
    }

    /** Sends every connection to an address other than loopback to a closed loopback port. */
    public static void routeOthersAway() {
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost();
                if ("127.0.0.1".equals(host) || "localhost".equals(host)) {
                    return Collections.singletonList(Proxy.NO_PROXY);
                }
                // Port 9 on loopback is closed, so such connections are refused; connectFailed
                // below does nothing, so there is no fallback to a direct connection.
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    /** A device has shared storage: Environment.isExternalStorageManager looks at the first volume. */
    public static void addStorage() {
        ShadowEnvironment.addExternalDir("sdcard");
    }

    /**
     * A fresh app: Hawk and ButterKnife's click gate are process-wide, and the all-files check needs a
     * storage volume and the app's uid known.
     */
    public static void freshApp() throws ReflectiveOperationException {
        // Destroying Hawk means the app builds it again rather than reusing the previous test's
        // instance.
        if (Hawk.isBuilt()) {
            Hawk.destroy();
        }
        // ButterKnife's debouncer keeps a static flag that a click turns off until a posted task
        // turns it back on; forcing it on means a click left pending by an earlier test cannot
        // swallow this test's first click.
        Field gate = DebouncingOnClickListener.class.getDeclaredField("enabled");
        gate.setAccessible(true);
        gate.set(null, true);
        addStorage();
        Application app = RuntimeEnvironment.getApplication();
        // Mapping the process uid to the app's package lets package-manager lookups by uid find
        // the app.
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; server replies arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // Duration.ZERO runs only the tasks already due, without moving the looper's clock.
        waitFor(Duration.ZERO, condition);
    }

    /** As waitFor, the looper's clock going on by step each round (delayed work comes due). */
    public static void waitFor(Duration step, BooleanSupplier condition) {
        // Each round idles the looper, checks the condition, then sleeps 20 ms so network threads
        // can deliver; after 15 s an AssertionError ends the test.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            sleep(20);
        }
    }

    /** Lets the backend requests in flight finish and their callbacks run. */
    public static void settle() {
        // Starting at -1 forces at least one round. Each round runs ten idle-and-sleep passes
        // (about 200 ms) and repeats while the backend's handled count moves: 3 before and 4 after
        // means another round, while 4 and 4 means return.
        int before = -1;
        while (before != BackendServer.handledRequests()) {
            before = BackendServer.handledRequests();
            for (int i = 0; i < 10; i++) {
                idle();
                sleep(20);
            }
        }
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling afterwards runs whatever the click posted to the main thread.
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    /** Presses the confirming button of the app's confirm dialog (Utils.showTip). */
    public static void confirmTip() {
        // Takes the most recently shown dialog, so the confirm dialog must be the latest one when
        // this is called.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        idle();
    }

    /** Asks the backend for an SMS code the way the login screens do, and waits for the reply. */
    public static void sendAuthCode(String phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("telephone", phone);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), ApiHelper.buildRequest("SendAuthCode", params));
        AtomicReference<String> done = new AtomicReference<>();
        // Any of the three callbacks ends the wait. Which one fired is not checked, so a refused
        // request still lets the caller go on.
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

    /** Phone login through LoginManager; returns null on success, else the failure message. */
    public static String loginWithSms(String phone) {
        return awaitLogin(callback -> LoginManager.getInstance(BaseApplication.appContext).loginWithSms(phone, callback));
    }

    /** Starts a LoginManager login and waits for its answer; returns null on success, else the failure message. */
    public static String awaitLogin(Consumer<LoginManager.LoginCallback> login) {
        AtomicReference<String> result = new AtomicReference<>();
        login.accept(new LoginManager.LoginCallback() {
            @Override
            public void onSuccess() {
                // An empty string marks success so that null can mean no answer yet;
                // String.valueOf turns a null failure message into the text "null", which still
                // counts as a failure.
                result.set("");
            }

            @Override
            public void onFailure(String errorMessage) {
                result.set(String.valueOf(errorMessage));
            }
        });
        waitFor(() -> result.get() != null);
        return result.get().isEmpty() ? null : result.get();
    }

    /** The SMS code, then the phone login, as the login screen runs them; returns the account on the backend once the requests the login starts are done. */
    public static BackendServer.Account signIn(String phone) {
        sendAuthCode(phone);
        // The code must be requested first, because without it the backend refuses the login.
        String failure = loginWithSms(phone);
        if (failure != null) {
            throw new AssertionError("login failed: " + failure);
        }
        settle(); // the balance query the login starts
        // This is the backend's own record, which tests change directly to set balances or check
        // bills.
        return BackendServer.accountByPhone(phone);
    }

    /** The account's balance on the backend, pulled into the app the way the home screen does. */
    public static void setCoins(BackendServer.Account account, String coins) {
        // The backend holds the balance as a BigDecimal while the app keeps a float, so the wait
        // compares with Float.parseFloat: "2.5" becomes 2.5f exactly.
        account.coins = new BigDecimal(coins);
        PaymentManager.getInstance(BaseApplication.appContext).queryPaymentInfo("", null);
        waitFor(() -> UserManager.getInstance().getUserInfo().coins == Float.parseFloat(coins));
    }
}
