/*
 * Holds the shared server setup of the start tests. start() adds storage and starts the backend
 * replacement. fetchConfig() runs the splash screen's config fetch and blocks until its callback
 * runs. resetConfig() starts servers, fetches the plain config into the long-lived
 * GrayControlManager and stops them again, so the next test starts from the plain config.
 */
package com.quanera.fye.start;

import com.quanera.fye.TestSupport;
import com.quanera.fye.manager.GrayControlManager;

import java.io.IOException;

/**
 * Starts the backend replacement on loopback and points the app at it (fye.api.url). Any other
 * address the app or a library (Umeng) would call goes to a closed loopback port instead.
 */
final class LoopbackServers {
    private LoopbackServers() {
    }

    static void start() throws IOException {
        TestSupport.addStorage();
        TestSupport.startBackend();
    }

    /** Has the app fetch the config from the backend, as the splash screen does, and waits for it. */
    static void fetchConfig() {
        // A one-element array is used because the lambda needs a final holder whose contents it
        // can change.
        boolean[] fetched = {false};
        GrayControlManager.getInstance().fetchConfigAndFinish(() -> fetched[0] = true);
        TestSupport.waitFor(() -> fetched[0]);
    }

    /** Gives the config manager, which outlives a test, the backend's plain config again. */
    static void resetConfig() throws Exception {
        start();
        fetchConfig();
        // The servers are stopped again once the manager holds the plain config.
        TestSupport.stopServers();
    }
}
