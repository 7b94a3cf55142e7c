/*
 * Spends coins by posting a ConsumeCoins request to the server. On a successful response it
 * broadcasts a "coin" refresh and overwrites the cached user's balance with the value the server
 * returns. The caller's callback then receives the new balance. Server messages reach the user as
 * toasts, and transport errors are ignored.
 */
package com.quanera.fye.manager;

import com.hwangjr.rxbus.RxBus;
import com.quanera.fye.BaseApplication;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.network.bean.ResponseBean;
import com.quanera.fye.network.bean.UserInfo;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ApiConfig;
import com.ixleno.baseutils.util.ToastUtil2;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.MediaType;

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

    /**
     * Not read by the shown methods; consumeCoinsAsync uses its own callback parameter.
     */
    CoinCallback callback;

    public void consumeCoins(String coins, String descinfo) {
        // Passes a null callback, so the balance is still saved but no one is notified.
        consumeCoinsAsync(coins, descinfo, null);

    }

    public void consumeCoinsAsync(String coins, String descinfo, CoinCallback callback) {
        // The amount must parse as a float or this throws; any value equal to zero, such as "0" or
        // "0.00", returns before any request is built.
        if (Float.parseFloat(coins) == 0) {
            return;
        }
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("consumecoins", Utils.setFormat("#.##", coins));
        params1.put("descinfo", descinfo);
        params1.put("consumetype", "1");
        String requestData = ApiHelper.buildRequest("ConsumeCoins", params1);
        RequestBody coinBody = RequestBody.create(MediaType.parse("application/json"), requestData);
        HttpClient.enqueue(new RttServiceProvider().getService().post(ApiConfig.getBaseUrl(), coinBody), new ResultCallback() {
            @Override
            public void onError(String errorMessage) {
            }

            @Override
            public void onResult(String result, String msg) {
                // onResult shows the server's message text as a toast and changes no stored state.
                ToastUtil2.show(BaseApplication.appContext, msg);
            }

            @Override
            public void onResponse(ResponseBean responseBean) {
                RxBus.get().post("refresh", new PlayRequest("coin"));
                // 更新存储的金币数量
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                // The server's coins field replaces the local balance outright rather than being
                // subtracted locally; a null or non-numeric value throws here.
                userInfo.coins = Float.parseFloat(responseBean.coins);
                UserManager.getInstance().saveUserInfo(userInfo);

                // 执行回调函数
                if (callback != null) {
                    // This is the method parameter captured by the anonymous class, not the field,
                    // so it is non-null only when consumeCoinsAsync was called with a callback.
                    callback.onCoinsUpdated(userInfo.coins);
                }
            }
        });
    }
}
