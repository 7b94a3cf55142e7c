package com.quanera.fye.api;

import com.quanera.fye.BaseApplication;
import com.quanera.fye.manager.PaymentManager;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PaymentManagerTest {

    @Before
    public void setUp() throws Exception {
        BackendTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        BackendServer.dropNextRequests(0);
        BackendTestSupport.stopBackend();
    }

    private static float coins() {
        return UserManager.getInstance().getUserInfo().coins;
    }

    /** An error reply or a dropped connection leaves the last known balance; the next good reply updates it. */
    @Test
    public void errorReplyAndDroppedConnectionKeepBalance() throws Exception {
        String phone = "13855556666";
        BackendTestSupport.sendAuthCode(phone);
        assertNull(BackendTestSupport.loginWithSms(phone));
        BackendServer.Account account = BackendServer.accountByPhone(phone);
        PaymentManager payment = PaymentManager.getInstance(BaseApplication.appContext);
        account.coins = new BigDecimal("40");
        payment.queryPaymentInfo("", null);
        BackendTestSupport.waitFor(() -> coins() == 40f);

        // error reply: the session the app holds is no longer valid
        account.coins = new BigDecimal("25");
        UserInfo user = UserManager.getInstance().getUserInfo();
        String sid = user.sid;
        user.sid = "expired";
        UserManager.getInstance().saveUserInfo(user);
        int before = BackendServer.handledRequests();
        payment.queryPaymentInfo("", null);
        BackendTestSupport.waitForRequests(before, 1);
        assertEquals(40f, coins(), 0f);

        // dropped connection: the backend closes every connection without a reply
        user.sid = sid;
        UserManager.getInstance().saveUserInfo(user);
        BackendServer.dropNextRequests(100);
        before = BackendServer.handledRequests();
        payment.queryPaymentInfo("", null);
        BackendTestSupport.waitForRequests(before, 1);
        assertEquals(40f, coins(), 0f);

        BackendServer.dropNextRequests(0);
        payment.queryPaymentInfo("", null);
        BackendTestSupport.waitFor(() -> coins() == 25f);
    }
}
