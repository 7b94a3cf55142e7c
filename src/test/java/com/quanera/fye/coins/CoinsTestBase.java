/*
 * Base for the coin tests. One backend serves the whole class, so accounts and orders pile up
 * across tests, while app state is reset before each test and in-flight requests are drained after
 * it. login signs in and optionally sets the balance.
 */
package com.quanera.fye.coins;

import com.quanera.fye.TestSupport;
import com.quanera.fye.manager.UserManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubs.backend.BackendServer;

/** Runs the coin and phone screens against the backend replacement on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class CoinsTestBase extends TestSupport {

    @BeforeClass
    public static void startServers() throws Exception {
        startBackend();
    }

    /** Each test starts on a fresh app. */
    @Before
    public void freshAppEachTest() throws Exception {
        freshApp();
    }

    /** Requests still in flight (the payment check polls) finish before the next test starts. */
    @After
    public void letRequestsFinish() {
        settle();
    }

    @AfterClass
    public static void endServers() throws Exception {
        stopServers();
    }

    /** Signs in by SMS (an auth code is sent first, as the login screen does); coins, when given, sets the balance. */
    public static BackendServer.Account login(String phone, String coins) {
        BackendServer.Account account = signIn(phone);
        // Waits until UserManager holds this phone's user, so the coins query below runs for that
        // user.
        waitFor(() -> UserManager.getInstance().isLoggedIn() && phone.equals(UserManager.getInstance().getUserInfo().telephone));
        // A null coins keeps whatever balance the backend account has.
        if (coins != null) {
            setCoins(account, coins);
            settle();
        }
        return account;
    }

    public static boolean noOrders() {
        // True only when the backend holds no order at all, from any test of the class.
        return BackendServer.orders().equals(Collections.emptyList());
    }
}
