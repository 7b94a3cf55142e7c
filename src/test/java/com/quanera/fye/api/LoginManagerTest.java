package com.quanera.fye.api;

import org.junit.Test;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class LoginManagerTest extends ApiTestBase {

    /** Without a code sent to the phone the backend refuses, and no account is made. */
    @Test
    public void phoneLoginWithoutCodeIsRefused() throws Exception {
        String phone = "13833334444";

        assertEquals("请先获取验证码", loginWithSms(phone));

        assertNull(BackendServer.accountByPhone(phone));
    }
}
