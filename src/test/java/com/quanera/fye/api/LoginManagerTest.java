package com.quanera.fye.api;

import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.UserInfo;

import org.junit.Test;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginManagerTest extends ApiTestBase {

    /** A phone login after an SMS code creates the account on the backend and signs the app in. */
    @Test
    public void phoneLoginCreatesAccount() throws Exception {
        String phone = "13811112222";
        sendAuthCode(phone);

        assertNull(loginWithSms(phone));

        BackendServer.Account account = BackendServer.accountByPhone(phone);
        assertNotNull(account);
        UserInfo user = UserManager.getInstance().getUserInfo();
        assertEquals(account.userid, user.userid);
        assertEquals(account.sid, user.sid);
        assertEquals(phone, user.telephone);
        assertTrue(user.isFirstLogin);
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    /** Without a code sent to the phone the backend refuses, and no account is made. */
    @Test
    public void phoneLoginWithoutCodeIsRefused() throws Exception {
        String phone = "13833334444";

        assertEquals("请先获取验证码", loginWithSms(phone));

        assertNull(BackendServer.accountByPhone(phone));
    }
}
