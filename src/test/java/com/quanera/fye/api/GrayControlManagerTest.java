/*
 * Checks that GrayControlManager turns the backend's RefreshTime setting into milliseconds.
 */
package com.quanera.fye.api;

import com.quanera.fye.manager.GrayControlManager;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicBoolean;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;

public class GrayControlManagerTest extends ApiTestBase {

    /** The backend gives the refresh interval in minutes, fractions included. */
    @Test
    public void refreshIntervalIsTheBackendsMinutes() throws Exception {
        BackendServer.setConfig("RefreshTime", "0.5");
        AtomicBoolean finished = new AtomicBoolean();

        GrayControlManager.getInstance().fetchConfigAndFinish(() -> finished.set(true));
        waitFor(finished::get);

        // 0.5 minutes × 60 000 ms gives 30 000, so the fraction must survive the conversion rather
        // than be cut to zero.
        assertEquals(30000, GrayControlManager.getInstance().getRefreshInterval());
    }
}
