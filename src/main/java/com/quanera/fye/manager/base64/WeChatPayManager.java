/*
 * payOrder lets PayOrder create the order, then copies the backend's fields one for one into a
 * PayReq and hands it to the WeChat app through the SDK. Nothing is signed here; the sign arrives
 * with the order.
 */
package com.quanera.fye.manager.base64;

import android.app.Activity;

import com.ixleno.baseutils.util.ToastUtil2;
import com.quanera.fye.R;
import com.quanera.fye.manager.PaymentManager;
import com.quanera.fye.network.bean.ResponseBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat Pay: the backend creates the order ("WeChatPay"), WeChat takes the signed request, and
 * the payment state is then read back from the backend ("payVip").
 */
public class WeChatPayManager {
    private static WeChatPayManager instance;

    public static synchronized WeChatPayManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new WeChatPayManager();
        }
        return instance;
    }

    public void payOrder(String productId, double amount, int type, Activity activity) {
        new PayOrder(activity) {
            @Override
            public void onResponse(ResponseBean order) {
                // The app id comes from the order, so the SDK is registered again on every payment
                // with whatever id the backend returned.
                IWXAPI api = WXAPIFactory.createWXAPI(activity, order.appid);
                api.registerApp(order.appid);
                PayReq req = new PayReq();
                req.appId = order.appid;
                req.partnerId = order.partnerid;
                req.prepayId = order.prepayid;
                req.packageValue = order.packagevalue;
                req.nonceStr = order.noncestr;
                req.timeStamp = order.timestamp;
                req.sign = order.sign;
                // false only means the request was not handed over. A true result does not mean
                // the payment has finished, because that happens later in WeChat.
                if (!api.sendReq(req)) {
                    ToastUtil2.show(activity, activity.getString(R.string.支付失败));
                }
                // Runs right after the hand-over, before the user can finish paying, so this read
                // sees the state at that moment.
                PaymentManager.getInstance(activity).queryPaymentInfo("payVip", null);
            }
        }.create("WeChatPay", productId, amount, type);
    }
}
