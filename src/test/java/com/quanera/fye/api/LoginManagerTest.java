/*
 * Drives LoginManager's SMS login against the backend and checks the message and account state
 * that a refused or dropped request leaves.
 */
package com.quanera.fye.api;

import org.junit.Test;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class LoginManagerTest extends ApiTestBase {

    /** Without a code sent to the phone the backend refuses, and no account is made. */
    @Test
    public void phoneLoginWithoutCodeIsRefused() throws Exception {
        String phone = "13833334444";

        assertEquals("请先获取验证码", loginWithSms(phone));

        assertNull(BackendServer.accountByPhone(phone));
    }

    /** A connection dropped without a reply ends the login with a failure, not a wait without end. */
    @Test
    public void droppedConnectionFailsTheLogin() throws Exception {
        // A count of 100 covers any retries the client makes; the finally resets it so a failing
        // assertion does not leave later requests dropped.
        BackendServer.dropNextRequests(100);
        try {
            assertNotNull(loginWithSms("13833335555"));
        } finally {
            BackendServer.dropNextRequests(0);
        }
    }
}
