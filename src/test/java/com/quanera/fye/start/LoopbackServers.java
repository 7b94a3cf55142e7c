package com.quanera.fye.start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quanera.fye.manager.GrayControlManager;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import stubs.backend.BackendServer;

/**
 * Starts the backend replacement on loopback and points the app at it (fye.api.url). Any other
 * address the app or a library (Umeng) would call goes to a closed loopback port instead.
 */
final class LoopbackServers {
    private LoopbackServers() {
    }

    static void start() throws IOException {
        guard();
        // Environment.isExternalStorageManager (the all-files check) looks at the first storage volume.
        ShadowEnvironment.addExternalDir("sdcard");
        BackendServer.stop();
        System.setProperty("fye.api.url", BackendServer.start(0));
    }

    /** Sends every connection to an address other than loopback to a closed loopback port. */
    static void guard() {
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost();
                if ("127.0.0.1".equals(host) || "localhost".equals(host)) {
                    return Collections.singletonList(Proxy.NO_PROXY);
                }
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    /** Has the app fetch the config from the backend, as the splash screen does, and waits for it. */
    static void fetchConfig() throws InterruptedException {
        boolean[] fetched = {false};
        GrayControlManager.getInstance().fetchConfigAndFinish(() -> fetched[0] = true);
        for (int i = 0; i < 150 && !fetched[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Gives the config manager, which outlives a test, the backend's plain config again. */
    static void resetConfig() throws Exception {
        start();
        fetchConfig();
        stop();
    }

    static void stop() {
        BackendServer.stop();
    }
}
