package com.quanera.fye.api;

import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    @Before
    public void setUp() throws Exception {
        BackendTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        BackendTestSupport.stopBackend();
    }

    /** A phone login after an SMS code creates the account on the backend and signs the app in. */
    @Test
    public void phoneLoginCreatesAccount() throws Exception {
        String phone = "13811112222";
        BackendTestSupport.sendAuthCode(phone);

        assertNull(BackendTestSupport.loginWithSms(phone));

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

        assertEquals("请先获取验证码", BackendTestSupport.loginWithSms(phone));

        assertNull(BackendServer.accountByPhone(phone));
    }
}
