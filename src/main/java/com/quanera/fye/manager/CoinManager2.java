package com.quanera.fye.manager;

import android.app.Activity;

import com.quanera.fye.api.ApiClient;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.network.bean.ResponseBean;
import com.ixleno.baseutils.config.ApiConfig;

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

        bodyData.put("coins",GrayControlManager.getInstance().getTrialTimes()+"");
        bodyData.put("descinfo","试用次数");
        String json = ApiHelper.buildJson("EarnCoins", bodyData);
        RequestBody body = RequestBody.create(MediaType.oo("application/json"), json);
        ApiClient.RttServiceProvider serviceProvider = new ApiClient.RttServiceProvider();
        HttpClient.enqueue(serviceProvider.getService().postEarn(ApiConfig.getBaseUrl(), body), new ApiClient.ResultCallback() {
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
