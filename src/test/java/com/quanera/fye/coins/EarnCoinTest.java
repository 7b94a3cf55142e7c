/*
 * Checks two coin rules on screens built with Robolectric. The invite entry on the earn-coin
 * screen sends a signed-out user to login and a signed-in one to the QR code. The first login of a
 * new account is credited with trial coins, both on the backend account and in the local user
 * info. Each test clears the stored user first, so it starts signed out.
 */
package com.quanera.fye.coins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.quanera.fye.R;
import com.quanera.fye.activity.HomeActivity;
import com.quanera.fye.activity.mine.EarnCoinActivity;
import com.quanera.fye.activity.mine.LoginActivity;
import com.quanera.fye.activity.mine.QrCodeActivity;
import com.quanera.fye.manager.GrayControlManager;
import com.quanera.fye.manager.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;

/** Inviting friends needs a login; a first login earns the trial coins. */
public class EarnCoinTest extends CoinsTestBase {

    @Test
    public void inviteAsksToLogInFirstThenOpensTheQrCode() {
        UserManager.getInstance().clearUserInfo();
        EarnCoinActivity a = Robolectric.buildActivity(EarnCoinActivity.class).setup().get();
        click(a, R.id.m_invite_ll);
        confirmTip();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The activity is not recreated after login, so the second tap on the same instance must
        // now reach the QR code screen.
        login("13900000022", "0");
        click(a, R.id.m_invite_ll);
        assertEquals(QrCodeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstLoginEarnsTheTrialCoins() {
        UserManager.getInstance().clearUserInfo();
        GrayControlManager.getInstance().fetchConfig();
        settle();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        try {
            BackendServer.Account account = login("13900000021", null);
            // There are two waits. The backend flag proves the trial was taken, and the local 30
            // proves the client picked up the new balance. Only then are the backend's amount and
            // first bill checked.
            waitFor(() -> account.trialTaken);
            waitFor(() -> UserManager.getInstance().getUserInfo().coins == 30f);
            assertEquals("30", account.coins.toPlainString());
            assertEquals("1", account.bills.get(0).get("type"));
        } finally {
            // the home screen listens on the process-wide bus; later tests must not reach it
            home.pause().stop().destroy();
        }
    }
}
