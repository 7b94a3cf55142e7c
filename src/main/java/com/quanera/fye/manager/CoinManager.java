package com.quanera.fye.manager;

import com.hwangjr.rxbus.RxBus;
import com.quanera.fye.BaseApplication;
import com.quanera.fye.api.ApiClient;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.network.bean.ResponseBean;
import com.quanera.fye.network.bean.UserInfo;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.common.ApiConfig;
import com.ixleno.baseutils.common.ToastUtil2;

import java.util.HashMap;

import u3007O88u3007u3007u3007.O0O00ooo;
import u3007O88u3007u3007u3007.Oo80O;

/**
 * 消耗金币
 */
public class CoinManager {
    private static CoinManager instance;

    public static CoinManager getInstance() {
        if (instance == null) {
            synchronized (CoinManager.class) {
                if (instance == null) {
                    instance = new CoinManager();
                }
            }
        }
        return instance;
    }

    public interface CoinCallback {
        void onCoinsUpdated(float newCoins);
    }

    CoinCallback callback;

    public void consumeCoins(String coins, String descinfo) {
        consumeCoinsAsync(coins, descinfo, null);

    }

    public void consumeCoinsAsync(String coins, String descinfo, CoinCallback callback) {
        if (Float.parseFloat(coins) == 0) {
            return;
        }
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("consumecoins", Utils.setFormat("#.##", coins));
        params1.put("descinfo", descinfo);
        params1.put("consumetype", "1");
        String requestData = ApiHelper.buildRequest("ConsumeCoins", params1);
        O0O00ooo coinBody = O0O00ooo.create(Oo80O.oo("application/json"), requestData);
        HttpClient.enqueue(new ApiClient.RttServiceProvider().getService().consumeCoins(ApiConfig.getBaseUrl(), coinBody), new ApiClient.ResultCallback() {
            @Override
            public void onError(String errorMessage) {
            }

            @Override
            public void onResult(String result, String msg) {
                ToastUtil2.show(BaseApplication.appContext, msg);
            }

            @Override
            public void onResponse(ResponseBean responseBean) {
                RxBus.get().post("refresh", new PlayRequest("coin"));
                // 更新存储的金币数量
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                userInfo.coins = Float.parseFloat(responseBean.coins);
                UserManager.getInstance().saveUserInfo(userInfo);

                // 执行回调函数
                if (callback != null) {
                    callback.onCoinsUpdated(userInfo.coins);
                }
            }
        });
    }
}
