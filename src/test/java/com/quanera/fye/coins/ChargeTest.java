/*
 * Opens ChargeActivity against the backend and checks several things: the price on the pay button,
 * the orders each pay choice creates, the stored coupon's discount and countdown, the coupon
 * offered when leaving, and that a refused coupon request is not retried. Prices start from the
 * 198 shown without a coupon. The helpers choose a pay method through the dialog and the confirm
 * tip, and read back the signed-in user's orders.
 */
package com.quanera.fye.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixleno.baseutils.widget.GradientView;
import com.quanera.fye.R;
import com.quanera.fye.activity.mine.ChargeActivity;
import com.quanera.fye.dialog.CouponDialog;
import com.quanera.fye.dialog.PayDialog;
import com.quanera.fye.manager.ChargeInfoManager;
import com.quanera.fye.manager.GrayControlManager;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.CouponInfos;
import com.quanera.fye.network.bean.UserInfo;
import com.quanera.fye.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.iwgang.countdownview.CountdownView;
import stubs.backend.BackendServer;

/** The VIP / coin purchase screen, its coupon offer and the pay methods. */
public class ChargeTest extends CoinsTestBase {

    @Before
    public void setUp() {
        // the product list comes from the backend, not from an earlier screen's cache
        ChargeInfoManager.getInstance().setCharges(new ArrayList<>());
        // Fetching the config and settling first means the config request is done before any
        // screen opens.
        GrayControlManager.getInstance().fetchConfig();
        settle();
    }

    private static ChargeActivity openCharge() {
        ChargeActivity a = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.m_vip_gv);
        // The screen is ready once the backend's three products fill the grid; settle then lets
        // the remaining start-up requests finish.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        settle();
        return a;
    }

    private static String payText(ChargeActivity a) {
        return ((GradientView) a.findViewById(R.id.m_pay_tv)).getText();
    }

    private static void choosePay(ChargeActivity a, int method) {
        click(a, R.id.m_pay_tv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PayDialog);
        dialog.findViewById(method).performClick();
        idle();
        // confirmTip takes the latest dialog, which here is the tip the chosen method opened.
        confirmTip();
        settle();
    }

    /** The signed-in user's orders at the backend, without their trade numbers. */
    private static List<String> orders() {
        // The trade numbers of this user's orders, used to filter the backend's full list, which
        // other tests of the class have also filled.
        List<String> mine = BackendServer.orders(UserManager.getInstance().getUserInfo().userid);
        List<String> list = new ArrayList<>();
        for (String o : BackendServer.orders()) {
            // An entry T1:M:P:false is kept as M:P:false when T1 is one of this user's trade
            // numbers.
            if (mine.contains(o.substring(0, o.indexOf(':')))) list.add(o.substring(o.indexOf(':') + 1));
        }
        return list;
    }

    @Test
    public void alipayPurchaseEndsUnpaid() {
        login("13900000001", "0");
        ChargeActivity a = openCharge();
        assertEquals("确认支付 ￥198", payText(a));

        choosePay(a, R.id.m_alipay_ll);
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // One unpaid order for the lifetime VIP product, and no coins added.
        assertEquals("[AliPay:vip_life:false]", orders().toString());
        assertEquals(0f, UserManager.getInstance().getUserInfo().coins, 0f);
    }

    @Test
    public void eachPayChoiceLeadsToItsMethod() {
        login("13900000002", "0");
        ChargeActivity a = openCharge();
        choosePay(a, R.id.m_wx_ll);
        assertEquals("[WeChatPay:vip_life:false]", orders().toString());
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        // Google Pay and PayPal pass the consent but start no payment
        choosePay(a, R.id.m_google_ll);
        click(a, R.id.m_pay_tv);
        // The last choice is picked without the confirm tip and still adds no order.
        ShadowDialog.getLatestDialog().findViewById(R.id.m_paypal_ll).performClick();
        settle();
        // Only the first choice's order exists, so the later two choices created none.
        assertEquals(1, orders().size());
    }

    @Test
    public void couponPriceAndExpiry() {
        login("13900000003", "0");
        long now = System.currentTimeMillis() / 1000;
        CouponInfos stored = new CouponInfos();
        stored.price = "50";
        stored.desc = "新人券";
        stored.start_time = String.valueOf(now - 100);
        // Started 100 s ago and ending an hour from now, the stored coupon is valid when the
        // screen opens.
        stored.end_time = String.valueOf(now + 3600);
        SPUtils.put("vip_coupon", new Gson().toJson(stored));
        ChargeActivity a = openCharge();
        assertEquals(View.VISIBLE, a.findViewById(R.id.m_get_coupon_ll).getVisibility());
        assertEquals("50", ((TextView) a.findViewById(R.id.m_coupon_price_tv)).getText().toString());
        // 198 less the coupon's 50 is 148, shown as a float.
        assertEquals("确认支付 ￥148.0", payText(a));
        // The countdown is built from end_time: about 3600 s remain, above 3500 s to allow for the
        // time the test takes.
        assertTrue(((CountdownView) a.findViewById(R.id.m_coupon_time_tv)).getRemainTime() > 3500 * 1000L);

        // an expired coupon is dropped and a fresh one fetched; back offers it in the dialog
        stored.end_time = String.valueOf(now - 1);
        SPUtils.put("vip_coupon", new Gson().toJson(stored));
        ChargeActivity b = openCharge();
        assertEquals(View.GONE, b.findViewById(R.id.m_get_coupon_ll).getVisibility());
        assertEquals("", SPUtils.get("vip_coupon", ""));
        b.onBackPressed();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CouponDialog);
        // The dialog shows the price with the freshly fetched coupon; buying from it makes an
        // unpaid order and leaves the button at that price.
        assertEquals("193", ((TextView) dialog.findViewById(R.id.m_discount_price_tv)).getText().toString());
        dialog.findViewById(R.id.m_wechat_iv).performClick();
        dialog.findViewById(R.id.m_buy_tv).performClick();
        settle();
        assertEquals("[WeChatPay:vip_life:false]", orders().toString());
        assertEquals("确认支付 ￥193.0", payText(b));
        CouponInfos saved = new Gson().fromJson((String) SPUtils.get("vip_coupon", ""), CouponInfos.class);
        // The fetched coupon is stored again, with an end time.
        assertNotNull(saved.end_time);
    }

    @Test
    public void refusedCouponRequestIsNotRepeated() {
        login("13900000004", "0");
        UserInfo user = UserManager.getInstance().getUserInfo();
        user.sid = "expired";
        UserManager.getInstance().saveUserInfo(user);
        openCharge();
        int handled = BackendServer.handledRequests();
        settle();
        sleep(300);
        settle();
        // With the session refused, no further request arrives across two settles and 300 ms, so
        // the screen does not retry.
        assertEquals(handled, BackendServer.handledRequests());
    }
}
