/*
 * Signs in with a set balance, then drives CoinManager, the buy screen's order flow and
 * Utils.translateFinish, and checks what the bills screens list and what the backend recorded.
 * Each test uses its own phone number because the backend lives for the whole class.
 */
package com.quanera.fye.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanera.fye.R;
import com.quanera.fye.activity.mine.BillsActivity;
import com.quanera.fye.activity.mine.BuyCoinsActivity;
import com.quanera.fye.activity.mine.ChargeActivity;
import com.quanera.fye.manager.CoinManager;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.manager.base64.AlipayManager;
import com.quanera.fye.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** Consumption records, purchase records, charging for use. */
public class BillsTest extends CoinsTestBase {

    private static View row(Activity a, int i) {
        ListView list = a.findViewById(R.id.m_bill_lv);
        // A null convert view makes the adapter build a new row each time, so the row shows the
        // item at that position as it is now.
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void coinsSpentByAPaidJobShowInConsumptionRecords() {
        login("13900000011", "10");
        CoinManager.getInstance().consumeCoins("2.5", "文本翻译");
        // A balance of 10 less 2.5 spent leaves 7.5, an exact float, once the spending reply
        // reaches UserManager.
        waitFor(() -> UserManager.getInstance().getUserInfo().coins == 7.5f);

        BillsActivity a = Robolectric.buildActivity(BillsActivity.class).setup().get();
        ListView list = a.findViewById(R.id.m_bill_lv);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("-2.5金币", text(row(a, 0), R.id.coins));
        assertEquals("文本翻译", text(row(a, 0), R.id.desc));
    }

    @Test
    public void purchaseRecordsListPaidCoinOrdersOnly() {
        BackendServer.Account account = login("13900000012", "5");
        BuyCoinsActivity a = Robolectric.buildActivity(BuyCoinsActivity.class).setup().get();
        // An order of 98 for the 1000-coin product; the backend stores it unpaid until it is
        // marked.
        AlipayManager.getInstance(a).payOrder(98, "coins_1000", 0, a);
        waitFor(() -> BackendServer.orders().size() == 1);
        settle();
        // the payment provider confirms the order; the app spends a coin as well
        BackendServer.markPaid(BackendServer.orders().get(0).split(":")[0]);
        CoinManager.getInstance().consumeCoins("1", "拍照翻译");
        // 5 + 1000 bought − 1 spent = 1004, so both the paid order and the spending have landed.
        waitFor(() -> UserManager.getInstance().getUserInfo().coins == 1004f);

        BuyCoinsActivity b = Robolectric.buildActivity(BuyCoinsActivity.class).setup().get();
        ListView list = b.findViewById(R.id.m_bill_lv);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Only the paid order is listed, not the spending; the price shows as a float, so 98 reads
        // "98.0".
        assertEquals("98.0", text(row(b, 0), R.id.coins));
        assertEquals("1000金币", text(row(b, 0), R.id.desc));
    }

    @Test
    public void spendingMoreThanTheBalanceIsRefusedAndOffersCharging() {
        BackendServer.Account account = login("13900000013", "1");
        BillsActivity a = Robolectric.buildActivity(BillsActivity.class).setup().get();
        // two minutes at 1 coin a minute
        Utils.translateFinish(a, 1f, 120, "同声传译");
        waitFor(() -> "金币不足，请充值".equals(ShadowToast.getTextOfLatestToast()));
        // The cost of 2 exceeds the balance of 1, so neither the balance nor the bills change, and
        // no bill has type "0".
        assertEquals("1", account.coins.toPlainString());
        for (java.util.Map<String, String> bill : account.bills) assertNotEquals("0", bill.get("type"));

        confirmTip();
        assertEquals(ChargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
