/*
 * Robolectric base for the API tests: before each test the app state is reset and a new backend is
 * started, and after it every server is stopped and its properties are cleared.
 */
package com.quanera.fye.api;

import com.quanera.fye.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each test starts a fresh app against a fresh backend replacement on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class ApiTestBase extends TestSupport {

    @Before
    public void freshAppAndBackend() throws Exception {
        freshApp();
        startBackend();
    }

    @After
    public void endServers() throws Exception {
        stopServers();
    }
}
