package com.quanera.fye.api;

import android.app.Application;
import android.os.Looper;
import android.os.Process;

import com.quanera.fye.BaseApplication;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.manager.LoginManager;
import com.quanera.fye.network.bean.ResponseBean;
import com.ixleno.baseutils.util.ApiConfig;
import com.orhanobut.hawk.Hawk;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubs.backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend replacement for a test and runs the main looper while waiting. */
final class BackendTestSupport {

    static void startBackend() throws Exception {
        // a fresh app: Hawk is process-wide; the all-files check needs a storage volume and the uid
        if (Hawk.isBuilt()) {
            Hawk.destroy();
        }
        ShadowEnvironment.addExternalDir("sdcard");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());
        BackendServer.start(0);
        System.setProperty("fye.api.url", BackendServer.url());
    }

    static void stopBackend() {
        BackendServer.stop();
        System.clearProperty("fye.api.url");
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Waits until the backend has taken `count` more requests and their callbacks have run. */
    static void waitForRequests(int before, int count) throws InterruptedException {
        waitFor(() -> BackendServer.handledRequests() >= before + count);
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Asks the backend for an SMS code the way the login screens do. */
    static void sendAuthCode(String phone) throws InterruptedException {
        HashMap<String, String> params = new HashMap<>();
        params.put("telephone", phone);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), ApiHelper.buildRequest("SendAuthCode", params));
        AtomicReference<String> code = new AtomicReference<>();
        HttpClient.enqueue(RttServiceProvider.getService().post(ApiConfig.getBaseUrl(), body), new ResultCallback() {
            @Override
            public void onError(String info) {
                code.set("");
            }

            @Override
            public void onResult(String desc, String obj) {
                code.set("");
            }

            @Override
            public void onResponse(ResponseBean response) {
                code.set(response.authcode);
            }
        });
        waitFor(() -> code.get() != null);
    }

    /** Phone login through LoginManager; returns null on success, else the failure message. */
    static String loginWithSms(String phone) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        LoginManager.getInstance(BaseApplication.appContext).loginWithSms(phone, new LoginManager.LoginCallback() {
            @Override
            public void onSuccess() {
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
}
