package com.quanera.fye.api;

import com.quanera.fye.manager.GrayControlManager;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicBoolean;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;

public class GrayControlManagerTest extends ApiTestBase {

    /** The start-up config fetch reads the backend's settings over the encrypted channel. */
    @Test
    public void fetchConfigAtStartReadsBackendSettings() throws Exception {
        BackendServer.setConfig("trialTimes", "45");
        BackendServer.setConfig("RefreshTime", "0.5");
        AtomicBoolean finished = new AtomicBoolean();

        GrayControlManager.getInstance().fetchConfigAndFinish(() -> finished.set(true));
        waitFor(finished::get);

        assertEquals(45, GrayControlManager.getInstance().getTrialTimes());
        assertEquals(30000, GrayControlManager.getInstance().getRefreshInterval());
    }
}
