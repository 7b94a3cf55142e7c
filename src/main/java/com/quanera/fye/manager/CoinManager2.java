/*
 * Singleton that posts an EarnCoins request and sends GrayControlManager's trial-times count as
 * the coin amount. On success it asks PaymentManager to query payment info again for the activity
 * passed in. The failure callbacks are empty, so the caller gets no result either way.
 */
package com.quanera.fye.manager;

import android.app.Activity;

import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.network.bean.ResponseBean;
import com.ixleno.baseutils.util.ApiConfig;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CoinManager2 {


    private static CoinManager2 instance;

    // 获取实例
    public static CoinManager2 getInstance() {
        if (instance == null) {
            synchronized (CoinManager2.class) {
                if (instance == null) {
                    instance = new CoinManager2();
                }
            }
        }
        return instance;
    }


    /**
     * 按试用次数领取魔币
     */
    public void earnCoins(Activity activity) {

        HashMap<String, String> bodyData = new HashMap<>();

        // The count becomes a string by concatenation, so 3 is sent as "3".
        bodyData.put("coins",GrayControlManager.getInstance().getTrialTimes()+"");
        bodyData.put("descinfo","试用次数");
        String json = ApiHelper.buildRequest("EarnCoins", bodyData);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        RttServiceProvider serviceProvider = new RttServiceProvider();
        HttpClient.enqueue(serviceProvider.getService().post(ApiConfig.getBaseUrl(), body), new ResultCallback() {
            @Override
            public void onResult(String errorCode, String message) {


            }

            @Override
            public void onResponse(ResponseBean responseBean) {

                //更新魔币
                PaymentManager.getInstance(activity).queryPaymentInfo("",null);

            }

            @Override
            public void onError(String reason) {

            }
        });

    }


}
