/*
 * Drives the Mine tab inside HomeActivity, first signed out and then signed in. Signed in, the
 * test checks the ID summary, changes the backend's coin balance and refreshes it, and copies the
 * user id. It then opens the customer-service dialog and finally has the IM layer deliver a call
 * invitation. tap idles after each click, so the tab's posted work has run before the next check.
 */
package com.quanera.fye.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quanera.fye.R;
import com.quanera.fye.activity.HomeActivity;
import com.quanera.fye.activity.friends.AudioCallActivity;
import com.quanera.fye.activity.mine.LoginActivity;
import com.quanera.fye.network.bean.UserInfo;
import com.ixleno.baseutils.widget.GradientView;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;

import stubs.backend.BackendServer;

/** The Mine tab: profile summary, coin refresh, copy id, customer service, call invitations. */
public class MineTabTest extends MineTestBase {

    private static void tap(View tab, int id) {
        tab.findViewById(id).performClick();
        idle();
    }

    @Test
    public void loggedOutProfileRowOpensLogin() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View tab = mineTab(home);
        // Signed out, the name line asks the user to log in, and the profile row leads to
        // LoginActivity.
        assertEquals(home.getString(R.string.请登录), ((TextView) tab.findViewById(R.id.m_name_tv)).getText().toString());
        tap(tab, R.id.m_userinfo_ll);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mineTabShowsTheUserRefreshesCoinsCopiesIdAndTakesCalls() {
        UserInfo user = smsLogin("13800000041");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View tab = mineTab(home);
        TextView summary = tab.findViewById(R.id.m_userinfo_tv);
        // The summary begins with "ID：" and the user id, and the balance sits at its end.
        assertTrue(summary.getText().toString().startsWith("ID：" + user.userid));
        assertEquals("13800000041", ((TextView) tab.findViewById(R.id.m_name_tv)).getText().toString());

        // The backend account is changed directly, and the refresh button must bring the new
        // balance into the tab, shown as "25.0" for 25.
        BackendServer.account(user.userid).coins = new BigDecimal("25");
        tap(tab, R.id.refresh_coins_tv);
        waitFor(() -> summary.getText().toString().endsWith("25.0"));
        assertTrue(((GradientView) tab.findViewById(R.id.refresh_coins_tv)).getText().startsWith("已刷新"));

        tap(tab, R.id.m_copy_tv);
        // Copying shows a tip that is confirmed. After that, the clipboard holds the bare user id.
        confirmTip();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(user.userid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(tab, R.id.m_contact_ll);
        AlertDialog service = ShadowAlertDialog.getLatestAlertDialog();
        // The customer-service dialog's message includes the user id.
        assertTrue(shadowOf(service).getMessage().toString().contains(user.userid));

        // The invitation is sent only once the IM layer reports this user id as logged in.
        waitFor(() -> user.userid.equals(V2TIMManager.getInstance().getLoginUser()));
        // The JSON payload's type and roomId decide which screen opens and the roomid extra
        // checked below.
        V2TIMCloud.invite("caller", user.userid, "{\"type\":\"audioCall\",\"roomId\":\"77\"}");
        // peek does not take the intent off the queue, so getNextStartedActivity still returns it.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(AudioCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("77", call.getStringExtra("roomid"));
        assertEquals("caller", call.getStringExtra("inviterId"));
    }
}
