/*
 * Reads the user's payment state with a GetPaymentInfo request and copies the coin balance and VIP
 * fields into local storage, then broadcasts refresh events. When the user is logged out, the
 * method clears the VIP state locally and sends no request. With payType "payVip" it re-sends the
 * query each time the returned VIP end time matches the stored one. A persisted ConsumeNum counter
 * caps this, and other payTypes apply the first response directly.
 */
package com.quanera.fye.manager;

import android.content.Context;

import com.hwangjr.rxbus.RxBus;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.config.PreferenceStore;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.network.bean.ResponseBean;
import com.quanera.fye.network.bean.UserInfo;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ApiConfig;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * 实现支付功能
 */
public class PaymentManager {
    private static PaymentManager instance;
    /**
     * Static, but assigned only by the constructor, so it holds the context from the first
     * getInstance call.
     */
    private static Context context;

    private PaymentManager(Context context) {
        this.context = context;
    }

    //回调接口
    public interface PaymentCallback {
        void onSuccess();

        void onFailure(String errorMessage);
    }

    public interface StatusCallback {
        void onError(int errorCode, String errorMessage);
    }

    public static synchronized PaymentManager getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentManager(context);
        }
        return instance;
    }

    /**
     * 查询支付信息
     */
    public void queryPaymentInfo(String payType, StatusCallback callback) {
        // Logged-out users get an empty end time and status "-1", the same value
        // applyPaymentResult uses for a missing status, and both screens are told to refresh.
        if (!UserManager.getInstance().isLoggedIn()) {
            PreferenceStore.getInstance().setVipEndTime("");
            PreferenceStore.getInstance().setVipStatus("-1");
            RxBus.get().post("refresh", new PlayRequest("vip"));
            RxBus.get().post("refresh", new PlayRequest("userinfo"));
            return;
        }
        // Without a network the call returns quietly, with no retry and no event.
        if (!Utils.isHasNet(context)) {
            return;
        }
        // 重试次数超过上限时重置计数并停止查询
        if (PreferenceStore.getInstance().getConsumeNum() > 20) {
            PreferenceStore.getInstance().setConsumeNum(0);
            return;
        }
        String requestData = ApiHelper.buildRequest("GetPaymentInfo", new HashMap<>());
        RequestBody payBody = RequestBody.create(MediaType.parse("application/json"), requestData);
        HttpClient.enqueue(new RttServiceProvider().getService().post(ApiConfig.getBaseUrl(), payBody), new ResultCallback() {
            @Override
            public void onError(String errorMessage) {
            }

            @Override
            public void onResponse(ResponseBean responseBean) {
                // payType must be non-null, since equals is called on it.
                if (payType.equals("payVip")) {
                    // An unchanged end time means the purchase is not reflected yet. The counter
                    // is raised and the query is sent again right away, with no delay between
                    // attempts.
                    if (PreferenceStore.getInstance().getVipEndTime().equals(responseBean.vipendtime)) { // 到期时间未更新，重新查询
                        int consumeNum = PreferenceStore.getInstance().getConsumeNum() + 1;
                        PreferenceStore.getInstance().setConsumeNum(consumeNum);
                        queryPaymentInfo("payVip", callback);
                    } else { // 到期时间已更新
                        // vipStatus is turned into a string so it can be normalised and compared
                        // with "1" in applyPaymentResult.
                        applyPaymentResult(callback, responseBean.coins, responseBean.vipendtime, responseBean.vipStatus + "");
                    }
                } else {
                    applyPaymentResult(callback, responseBean.coins, responseBean.vipendtime, responseBean.vipStatus + "");
                }
            }

            @Override
            public void onResult(String result, String msg) {

            }
        });
    }

    /**
     * 应用支付结果
     */
    private void applyPaymentResult(StatusCallback callback, String coins, String vipEndTime, String vipStatus) {
        // A missing status is stored as "-1", matching the logged-out state.
        if (StringUtil.isEmpty(vipStatus)) {
            vipStatus = "-1";
        }
        PreferenceStore.getInstance().setVipEndTime(vipEndTime);
        PreferenceStore.getInstance().setVipStatus(vipStatus);

        // An empty coins value becomes "0" so parseFloat succeeds; a non-numeric value would still
        // throw.
        if (StringUtil.isEmpty(coins)) {
            coins = "0";
        }
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        userInfo.coins = Float.parseFloat(coins);
        UserManager.getInstance().saveUserInfo(userInfo);
        RxBus.get().post("refresh", new PlayRequest("userinfo"));
        RxBus.get().post("refresh", new PlayRequest("vip"));

        // Besides the user info and VIP refreshes, an "export" refresh is also broadcast on every
        // applied result.
        RxBus.get().post("refresh", new PlayRequest("export"));

        // Only an active status of "1" resets the "charge_num" preference to 0; other statuses
        // leave it as it is.
        if (vipStatus.equals("1")) {
            SPUtils.put("charge_num", 0);
        }
    }
}
