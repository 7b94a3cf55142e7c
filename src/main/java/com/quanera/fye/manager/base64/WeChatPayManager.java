package com.quanera.fye.manager.base64;

import android.app.Activity;

import com.ixleno.baseutils.util.ApiConfig;
import com.ixleno.baseutils.util.ToastUtil2;
import com.quanera.fye.R;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.manager.PaymentManager;
import com.quanera.fye.network.bean.ResponseBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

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
        HashMap<String, String> params = new HashMap<>();
        params.put("productid", productId);
        params.put("price", String.valueOf(amount));
        params.put("type", String.valueOf(type));
        String json = ApiHelper.buildRequest("WeChatPay", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpClient.enqueue(RttServiceProvider.getService().post(ApiConfig.getBaseUrl(), body), new ResultCallback() {
            @Override
            public void onResponse(ResponseBean order) {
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
                if (!api.sendReq(req)) {
                    ToastUtil2.show(activity, activity.getString(R.string.支付失败));
                }
                PaymentManager.getInstance(activity).queryPaymentInfo("payVip", null);
            }

            @Override
            public void onResult(String code, String message) {
                ToastUtil2.show(activity, message);
            }

            @Override
            public void onError(String message) {
                ToastUtil2.show(activity, activity.getString(R.string.支付失败));
            }
        });
    }
}
