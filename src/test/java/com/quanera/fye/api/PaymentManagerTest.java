/*
 * Checks that PaymentManager's balance query changes the app's coins only on a good reply. The
 * test signs in at 40 coins and changes the backend's balance to 25. It then queries under an
 * expired session, then against a dropping backend, then normally.
 */
package com.quanera.fye.api;

import com.quanera.fye.BaseApplication;
import com.quanera.fye.manager.PaymentManager;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.UserInfo;

import org.junit.After;
import org.junit.Test;

import java.math.BigDecimal;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;

public class PaymentManagerTest extends ApiTestBase {

    @After
    public void tearDown() {
        BackendServer.dropNextRequests(0);
    }

    private static float coins() {
        return UserManager.getInstance().getUserInfo().coins;
    }

    /** An error reply or a dropped connection leaves the last known balance; the next good reply updates it. */
    @Test
    public void errorReplyAndDroppedConnectionKeepBalance() throws Exception {
        String phone = "13855556666";
        BackendServer.Account account = signIn(phone);
        setCoins(account, "40");
        PaymentManager payment = PaymentManager.getInstance(BaseApplication.appContext);

        // error reply: the session the app holds is no longer valid
        account.coins = new BigDecimal("25");
        UserInfo user = UserManager.getInstance().getUserInfo();
        String sid = user.sid;
        // A sid the backend does not know gets an error reply; the real sid is kept so it can be
        // restored below.
        user.sid = "expired";
        UserManager.getInstance().saveUserInfo(user);
        int before = BackendServer.handledRequests();
        payment.queryPaymentInfo("", null);
        // Waiting for the handled count to rise proves the query reached the backend before the
        // balance is checked; settle then lets its callback run.
        waitFor(() -> BackendServer.handledRequests() >= before + 1);
        settle();
        assertEquals(40f, coins(), 0f);

        // dropped connection: the backend closes every connection without a reply
        user.sid = sid;
        UserManager.getInstance().saveUserInfo(user);
        BackendServer.dropNextRequests(100);
        int beforeDrop = BackendServer.handledRequests();
        payment.queryPaymentInfo("", null);
        waitFor(() -> BackendServer.handledRequests() >= beforeDrop + 1);
        settle();
        assertEquals(40f, coins(), 0f);

        BackendServer.dropNextRequests(0);
        payment.queryPaymentInfo("", null);
        // With the session restored and connections kept, the reply carries 25 and the app takes
        // it.
        waitFor(() -> coins() == 25f);
    }
}
