/*
 * Logs a user in either by phone number or with third-party account data. Both entry points save
 * the caller's callback in a shared field and post the input to a Handler. The Handler sends a
 * ThirdPartyLogin request and, on success, merges the server's fields into the stored UserInfo and
 * saves it. It then counts the login in SPUtils, broadcasts a "login" refresh, and starts a
 * payment-info query. Both the Handlers and the context belong to the singleton created by the
 * first getInstance call.
 */
package com.quanera.fye.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.hwangjr.rxbus.RxBus;
import com.quanera.fye.activity.personal.PersonalInfoStore;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.network.bean.ParamsInfos;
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
 * 登录功能实现
 */
public class LoginManager {
    /**
     * Taken from the first getInstance call only; contexts passed to later calls are ignored.
     */
    private Context context;

    //回调接口
    public interface LoginCallback {
        void onSuccess();

        void onFailure(String errorMessage);
    }

    /**
     * There is one slot for every login. Starting a second login before the first answers replaces
     * it, so both results are reported to the newer callback.
     */
    private LoginCallback callback;
    private static LoginManager instance;

    private LoginManager(Context context) {
        this.context = context;
    }

    /**
     * Synchronized lazy creation; the no-argument Handler fields bind to the looper of the thread
     * that first constructs the instance, so that thread needs a Looper.
     */
    public static synchronized LoginManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoginManager(context);
        }
        return instance;
    }

    public void loginWithSms(String phone, LoginCallback loginCallback) {
        this.callback = loginCallback;

        Message msg = new Message();
        // what is not read by either Handler; only obj carries the input.
        msg.what = 0;
        msg.obj = phone;
        smsLoginHandler.sendMessage(msg);
    }

    public void loginWithThirdParty(ParamsInfos params, LoginCallback loginCallback) {
        this.callback = loginCallback;

        Message msg = new Message();
        msg.what = 0;
        msg.obj = params;
        thirdPartyLoginHandler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    Handler smsLoginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final String phone = (String) msg.obj;

            HashMap<String, String> params = new HashMap<>();
            params.put("authtype", "SMS");
            params.put("authname", phone);
            // The password is derived from the phone, e.g. "123" gives "123fye"; the same value is
            // stored in userInfo.authPassword after success.
            params.put("authpassword", phone + "fye");
            params.put("isforcebindphone", "1");
            params.put("name", phone);
            params.put("sex", "");
            params.put("qq", "");
            params.put("telephone", phone);
            params.put("weixin", "");
            params.put("email", "");
            params.put("photo", "");
            params.put("authunionid", phone);
            String requestData = ApiHelper.buildRequest("ThirdPartyLogin", params);
            RequestBody mBody = RequestBody.create(MediaType.parse("application/json"), requestData);
            HttpClient.enqueue(RttServiceProvider.getService().post(ApiConfig.getBaseUrl(), mBody), new ResultCallback() {
                @Override
                public void onError(String errorMessage) {
                    callback.onFailure(errorMessage);
                }

                @Override
                public void onResponse(ResponseBean responseBean) {
                    // Starts from the stored UserInfo, so fields not assigned below keep their
                    // previous values.
                    UserInfo userInfo = UserManager.getInstance().getUserInfo();
                    userInfo.userid = responseBean.userid;
                    userInfo.sid = responseBean.sid;
                    userInfo.name = responseBean.name;
                    // Maps sex as follows: a null or empty value gives 1, a numeric string is
                    // parsed, e.g. "2" becomes 2, "m" or "man" gives 0, and any other text, such
                    // as "f", gives 1.
                    if (responseBean.sex == null || "".equals(responseBean.sex)) {
                        userInfo.sex = 1;
                    } else {
                        if (StringUtil.isNumeric(responseBean.sex)) {
                            userInfo.sex = Integer.parseInt(responseBean.sex);
                        } else {
                            if (responseBean.sex.equals("m") || responseBean.sex.equals("man")) {
                                userInfo.sex = 0;
                            } else {
                                userInfo.sex = 1;
                            }
                        }
                    }
                    userInfo.qq = responseBean.qq;
                    userInfo.weixin = responseBean.weixin;
                    // The telephone comes from the phone that was entered, not from the response,
                    // unlike the third-party path.
                    userInfo.telephone = phone;
                    userInfo.email = responseBean.email;
                    userInfo.photo = responseBean.photo;
                    userInfo.authType = "SMS";
                    userInfo.authName = phone;
                    userInfo.authPassword = phone + "fye";
                    userInfo.authUnionid = phone;
                    userInfo.usersign = responseBean.usersign;
                    userInfo.isFirstLogin = responseBean.isFirstLogin;
                    UserManager.getInstance().saveUserInfo(userInfo);
                    // Here the caller hears of success before the counter update, the refresh
                    // event and the payment query run.
                    callback.onSuccess();
                    // Counts successful phone logins; the stored value must be an Integer or the
                    // cast fails, and it starts from 0 when absent.
                    int i = (int) SPUtils.get(PersonalInfoStore.userinfoPhone, 0);
                    i++;
                    SPUtils.put(PersonalInfoStore.userinfoPhone, i);
                    RxBus.get().post("refresh", new PlayRequest("login"));
                    // An empty payType with a null callback makes PaymentManager apply the
                    // server's VIP and coin data once, without polling.
                    PaymentManager.getInstance(context).queryPaymentInfo("", null);

                }

                @Override
                public void onResult(String result, String msg) {
                    // A server-side result message is treated as a failed login and passed on as
                    // the error text.
                    callback.onFailure(msg);
                }
            });
        }
    };

    @SuppressLint("HandlerLeak")
    Handler thirdPartyLoginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ParamsInfos paramsInfos = (ParamsInfos) msg.obj;
            HashMap<String, String> params = new HashMap<>();
            params.put("authtype", paramsInfos.authtype);
            params.put("authname", paramsInfos.authname);
            params.put("authpassword", paramsInfos.authpassword);
            params.put("isforcebindphone", "1");
            params.put("name", paramsInfos.name);
            params.put("sex", paramsInfos.sex);
            params.put("qq", "");
            params.put("telephone", "");
            params.put("weixin", "");
            params.put("email", "");
            params.put("photo", paramsInfos.photo);
            params.put("authunionid", paramsInfos.authunionid);
            String requestData = ApiHelper.buildRequest("ThirdPartyLogin", params);
            RequestBody mBody = RequestBody.create(MediaType.parse("application/json"), requestData);
            HttpClient.enqueue(RttServiceProvider.getService().post(ApiConfig.getBaseUrl(), mBody), new ResultCallback() {
                @Override
                public void onError(String errorMessage) {
                    callback.onFailure(errorMessage);
                }

                @Override
                public void onResponse(ResponseBean responseBean) {
                    UserInfo userInfo = UserManager.getInstance().getUserInfo();
                    userInfo.userid = responseBean.userid;
                    userInfo.sid = responseBean.sid;
                    userInfo.name = responseBean.name;
                    // The device id is recorded only on this path; phone logins leave the stored
                    // value unchanged.
                    userInfo.deviceId = Utils.getDeviceId(context);
                    if (responseBean.sex == null || "".equals(responseBean.sex)) {
                        userInfo.sex = 1;
                    } else {
                        if (StringUtil.isNumeric(responseBean.sex)) {
                            userInfo.sex = Integer.parseInt(responseBean.sex);
                        } else {
                            if (responseBean.sex.equals("m") || responseBean.sex.equals("man")) {
                                userInfo.sex = 0;
                            } else {
                                userInfo.sex = 1;
                            }
                        }
                    }
                    userInfo.qq = responseBean.qq;
                    userInfo.weixin = responseBean.weixin;
                    // Unlike the phone path, the telephone here is whatever the server returns.
                    userInfo.telephone = responseBean.telephone;
                    userInfo.email = responseBean.email;
                    userInfo.photo = responseBean.photo;
                    userInfo.authType = paramsInfos.authtype;
                    userInfo.authName = paramsInfos.authname;
                    userInfo.authPassword = paramsInfos.authpassword;
                    userInfo.authUnionid = paramsInfos.authunionid;
                    userInfo.isFirstLogin = responseBean.isFirstLogin;
                    userInfo.usersign = responseBean.usersign;
                    UserManager.getInstance().saveUserInfo(userInfo);
                    // Third-party logins are counted under a separate key from phone logins.
                    int i = (int) SPUtils.get(PersonalInfoStore.userinfoThird, 0);
                    i++;
                    SPUtils.put(PersonalInfoStore.userinfoThird, i);
                    RxBus.get().post("refresh", new PlayRequest("login"));

                    // Success is reported after the login refresh has been posted, the reverse of
                    // the phone path.
                    callback.onSuccess();
                    PaymentManager.getInstance(context).queryPaymentInfo("", null);

                }

                @Override
                public void onResult(String result, String msg) {
                    callback.onFailure(msg);
                }
            });
        }
    };
}
