/*
 * Keeps one shared set of call settings and runs the call-line requests against the server.
 * checkCallTime asks for the user's remaining minutes and, after a dialog, hands control to a
 * TimeCallback. takeLine claims a line; its response fills telphone, password and callNumber and
 * starts a usage report that repeats every 10 seconds. hangUp stops that report and returns the
 * line. Every line action goes through postRequest, which wraps a map as an FsCallParam JSON body
 * and branches on a type string inside one shared callback.
 */
package com.quanera.fye.call;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.quanera.fye.BaseApplication;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.callback.TimeCallback;
import com.quanera.fye.R;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.Data;
import com.quanera.fye.network.bean.ResponseBean;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ToastUtil2;
import com.ixleno.baseutils.util.ApiConfig;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class CallManager {
    public String nation;
    public String fromNation;
    public String toNation;
    public String fromLanguageCode;
    public String toLanguageCode;
    public String fromTextCode;
    public String toTextCode;
    /**
     * Line details from a successful take response. callNumber also keys each times report and the
     * return sent by hangUp, which does nothing while it is empty.
     */
    public String callNumber;
    public String telphone;
    public String password;
    private static Context appContext;
    private static CallManager instance;
    /**
     * Created with no Looper argument, so it runs timerTask on the looper of the thread that
     * builds the singleton; that thread must have a looper or construction throws.
     */
    Handler handler = new Handler();
    TimeCallback timeCallback;
    public String prefix;
    public String enNation;
    public boolean isVideoCall;
    public String remotePhone;

    /**
     * Lazily creates the single shared instance, checking again inside the class lock so two first
     * callers don't both construct it.
     */
    public static CallManager getInstance() {
        if (instance == null) {
            synchronized (CallManager.class) {
                if (instance == null) {
                    instance = new CallManager();
                }
            }
        }
        return instance;
    }
    /**
     * Caches the application context for toasts and string lookups; each construction overwrites
     * the static appContext.
     */
    public CallManager() {
        appContext = BaseApplication.getInstance();
    }

    public void setCallInfo(String nation, String fromNation, String toNation, String fromLanguageCode, String toLanguageCode, String fromTextCode, String toTextCode) {
        this.nation = nation;
        this.fromNation = fromNation;
        this.toNation = toNation;
        this.fromLanguageCode = fromLanguageCode;
        this.toLanguageCode = toLanguageCode;
        this.fromTextCode = fromTextCode;
        this.toTextCode = toTextCode;
    }


    /**
     * Sends map as the FsCallParam request. type selects the handling: take stores the line and
     * starts reporting on success, while times and return only show onResult messages. onError is
     * ignored for every type.
     */
    private void postRequest(HashMap<String, String> map, String type) {
        String s = ApiHelper.buildRequest("FsCallParam", map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), s);
        HttpClient.enqueue(RttServiceProvider.getService().post(ApiConfig.getBaseUrl(), requestBody), new ResultCallback() {
            @Override
            public void onResult(String result, String msg) {
                if (type.equals("take")) {
                    // Example: a take answered with 100043 shows the R.string.线路被占用 text instead
                    // of msg; any other code, or any other type, shows the server msg.
                    if (result.equals("100043")) {
                        ToastUtil2.show(appContext, appContext.getString(R.string.线路被占用));
                    } else {
                        ToastUtil2.show(appContext, msg);
                    }
                } else {
                    ToastUtil2.show(appContext, msg);
                }
            }

            @Override
            public void onResponse(ResponseBean response) {
                if (type.equals("take")) {
                    // Assumes response.data is a Data; the cast throws if the server sent another
                    // type.
                    Data data = (Data) response.data;
                    telphone = data.telphone;
                    password = data.password;
                    callNumber = data.num;
                    // Fires after the line details are stored, so the listener can read telphone,
                    // password and callNumber.
                    if (timeCallback != null) {
                        timeCallback.onTimeReady();
                    }
                    // 占线成功后每 10 秒上报一次通话时长
                    handler.postDelayed(timerTask, 10000);
                } else if (type.equals("times")) {
                } else if (type.equals("return")) {
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    public void takeLine() {
        HashMap<String, String> map = new HashMap<>();
        map.put("case", "take");
        postRequest(map, "take");
    }

    public void setTimeCallback(TimeCallback callback) {
        timeCallback = callback;
    }


     /**
      * Stops the usage reports before returning the line; Handler.removeCallbacks drops every
      * pending post of timerTask. Returns early, leaving the timer untouched, when no number was
      * stored.
      */
     public void hangUp() {
        if (StringUtil.isEmpty(callNumber)) {
            return;
        }
        handler.removeCallbacks(timerTask);
        HashMap<String, String> map = new HashMap<>();
        map.put("case", "return");
        map.put("num", callNumber);
        postRequest(map, "return");
    }

    /**
     * Returns the given number; unlike hangUp it leaves callNumber and the timer as they are.
     */
    public void hangUpNumber(String number) {
        HashMap<String, String> map = new HashMap<>();
        map.put("case", "return");
        map.put("num", number);
        postRequest(map, "return");
    }

    /**
     * Reads callNumber at each run, reports it, then reposts itself, so after the first run at 10
     * s reports follow at 20 s, 30 s and so on until hangUp removes it.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            HashMap<String, String> map1 = new HashMap<>();
            map1.put("case", "times");
            map1.put("num", callNumber);
            postRequest(map1, "times");
            handler.postDelayed(this, 10000);
        }
    };

    /**
     * Saves the call target fields, then asks NationRateList for the remaining minutes. callback
     * runs only when the user picks the proceed option in a dialog, never on errors or on a zero
     * balance.
     */
    public void checkCallTime(Activity activity, String prefix, String phone, boolean isVideo, String callNationCode, String enNation, TimeCallback callback) {
        this.prefix = prefix;
        this.remotePhone = phone;
        this.isVideoCall = isVideo;
        // nation is overwritten with the nation code here, replacing any value from setCallInfo.
        this.nation = callNationCode;
        this.enNation = enNation;
        HashMap<String, String> data = new HashMap<>();
        data.put("case", "get-time");
        data.put("userid", UserManager.getInstance().getUserInfo().userid);
        data.put("prefix", prefix);
        data.put("telphone", phone);
        // type is 0 for video and 1 otherwise.
        data.put("type", isVideo ? "0" : "1");
        data.put("en_nation", enNation);
        String s = ApiHelper.buildRequest("NationRateList", data);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), s);
        HttpClient.enqueue(RttServiceProvider.getService().post(ApiConfig.getBaseUrl(), requestBody), new ResultCallback() {
            @Override
            public void onResult(String code, String msg) {
                ToastUtil2.show(appContext, msg);
            }

            @Override
            public void onResponse(ResponseBean response) {
                Data data = (Data) response.data;
                // total_time must be a numeric string; anything else makes parseInt throw inside
                // the response callback.
                int remain = Integer.parseInt(data.total_time);
                // Branches by remaining minutes: 5 shows the remaining-time dialog, 0 or a
                // negative value only shows a toast, and exactly 1 falls to the last branch with
                // the under-one-minute dialog.
                if (remain > 1){
                    Utils.showTip(activity, appContext.getString(R.string.剩余通话时间) + remain + appContext.getString(R.string.分钟), appContext.getString(R.string.取消), appContext.getString(R.string.去通话), new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            // Only position 1 proceeds; any other position does nothing here.
                            if (position == 1) {
                                callback.onTimeReady();
                            }
                        }
                    });
                } else if(remain <= 0) {
                    ToastUtil2.show(appContext, appContext.getString(R.string.通话余额不足));
                }else {
                    Utils.showTip(activity, appContext.getString(R.string.通话余额不足1分钟), appContext.getString(R.string.去通话), appContext.getString(R.string.去充值), new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            // Position 0 proceeds with the call; every other position opens the
                            // charge screen through Utils.goCharge.
                            if (position == 0) {
                                callback.onTimeReady();
                            } else {
                                Utils.goCharge(activity);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }
}
