/*
 * Subclasses supply onResponse. create builds a JSON command whose method name selects the payment
 * way, posts it to the base URL, and lets HttpClient call back on the main thread. A refusal shows
 * the server's message; a failure shows a fixed failure text.
 */
package com.quanera.fye.manager.base64;

import android.app.Activity;

import com.ixleno.baseutils.util.ApiConfig;
import com.ixleno.baseutils.util.ToastUtil2;
import com.quanera.fye.R;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The order both payment ways first create on the backend; the order reaches onResponse, a refusal
 * or a failure is shown.
 */
abstract class PayOrder implements ResultCallback {
    private final Activity activity;

    PayOrder(Activity activity) {
        this.activity = activity;
    }

    void create(String method, String productId, double amount, int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("productid", productId);
        // Sent as text: 9.9 gives "9.9", and 10 gives "10.0".
        params.put("price", String.valueOf(amount));
        params.put("type", String.valueOf(type));
        String json = ApiHelper.buildRequest(method, params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpClient.enqueue(RttServiceProvider.getService().post(ApiConfig.getBaseUrl(), body), this);
    }

    @Override
    public void onResult(String code, String message) {
        // Only the server's descinfo is shown; the status code is not used.
        ToastUtil2.show(activity, message);
    }

    @Override
    public void onError(String message) {
        ToastUtil2.show(activity, activity.getString(R.string.支付失败));
    }
}
