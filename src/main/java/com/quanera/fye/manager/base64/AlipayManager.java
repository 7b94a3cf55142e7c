/*
 * payOrder hands order creation to PayOrder. Once the backend returns the order fields, it builds
 * the quoted key="value" order string, appends a signature when a key is present, and runs the
 * blocking payment call on a new thread. The result comes back on the UI thread. Success posts a
 * refresh event, and every outcome then asks PaymentManager for the payment state.
 */
package com.quanera.fye.manager.base64;

import android.app.Activity;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.hwangjr.rxbus.RxBus;
import com.ixleno.baseutils.util.ToastUtil2;
import com.quanera.fye.R;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.manager.PaymentManager;
import com.quanera.fye.network.bean.ResponseBean;
import com.quanera.fye.utils.StringUtil;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Map;

/**
 * Alipay: the backend creates the order ("AliPay") with the merchant's fields, the order string is
 * signed here with the key it sends, Alipay runs it off the main thread, and the payment state is
 * then read back from the backend ("payVip").
 */
public class AlipayManager {
    private static AlipayManager instance;

    /**
     * The activity argument is not kept. The instance holds no state, and each payOrder uses the
     * activity passed to it.
     */
    public static synchronized AlipayManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new AlipayManager();
        }
        return instance;
    }

    public void payOrder(double amount, String productId, int type, Activity activity) {
        new PayOrder(activity) {
            @Override
            public void onResponse(ResponseBean order) {
                // Values are joined without escaping, and this exact text is what gets signed.
                // amount prints as Java double text: 9.9 gives total_fee="9.9", and 10 gives
                // "10.0".
                String orderInfo = "partner=\"" + order.partnerid + "\"&seller_id=\"" + order.selleraccount
                        + "\"&out_trade_no=\"" + order.tradeno + "\"&subject=\"" + productId
                        + "\"&total_fee=\"" + amount + "\"&notify_url=\"" + order.notifyurl + "\"";
                if (StringUtil.isNotEmpty(order.privatekey)) {
                    // The signature covers orderInfo as it stood before this line. sign_type RSA2
                    // matches the SHA256withRSA used below. Without a key the string is sent
                    // unsigned.
                    orderInfo += "&sign=\"" + sign(orderInfo, order.privatekey) + "\"&sign_type=\"RSA2\"";
                }
                final String signedOrder = orderInfo;
                new Thread(() -> {
                    // payV2 blocks until the payment ends, which is why it runs on this new thread
                    // and not on the main thread.
                    Map<String, String> result = new PayTask(activity).payV2(signedOrder, true);
                    activity.runOnUiThread(() -> {
                        // Only resultStatus "9000" counts as success. Any other status, including
                        // a missing one, shows the failure toast.
                        if ("9000".equals(result.get("resultStatus"))) {
                            RxBus.get().post("refresh", new PlayRequest("pay_coins_success"));
                        } else {
                            ToastUtil2.show(activity, activity.getString(R.string.支付失败));
                        }
                        // Runs whatever the result, so the backend's state is read after a failed
                        // or cancelled payment as well.
                        PaymentManager.getInstance(activity).queryPaymentInfo("payVip", null);
                    });
                }).start();
            }
        }.create("AliPay", productId, amount, type);
    }

    private static String sign(String content, String privateKey) {
        try {
            // The key text is Base64 of a PKCS#8 key. The signature is Base64 on one line, then
            // URL-encoded because it sits inside the quoted order string.
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(spec));
            signature.update(content.getBytes("UTF-8"));
            return URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            // Any failure, e.g. a malformed key, makes the sign value an empty string.
            return "";
        }
    }
}
