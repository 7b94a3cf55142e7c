/*
 * Holds the app's charge products in a lazily created singleton, along with the subset whose
 * productType is "1". refreshCharges fetches again in three cases: GrayControlManager reports a
 * newer version than the one in PreferenceStore, the last request is more than 30 minutes old, or
 * no list is held. requestProductInfo posts QueryProductInfo. On success it takes the server list
 * and stores the version. In onResult it falls back to an encrypted local file. Both paths rebuild
 * the filtered list that callers read.
 */
package com.quanera.fye.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanera.fye.BaseApplication;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.config.PreferenceStore;
import com.quanera.fye.network.bean.ChargeInfo;
import com.quanera.fye.network.bean.ResponseBean;
import com.quanera.fye.utils.Base64DES;
import com.quanera.fye.utils.CommonConfig;
import com.quanera.fye.utils.FileUtil;
import com.quanera.fye.utils.SPUtils;
import com.ixleno.baseutils.util.ApiConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChargeInfoManager {
    private static final String CHARGE_KEY = "charge";
    private static ChargeInfoManager instance;//定义私有单例
    private String chargeFilePath;
    /**
     * Set by refreshCharges and written to preferences after a successful fetch or setCharges, so
     * it is 0 if refreshCharges never ran.
     */
    private int currentVersion = 0; // 当前配置的版本
    private int storedVersion = 0;//存储的版本
    private List<ChargeInfo> chargeList = new ArrayList<>();
    private List<ChargeInfo> pendingCharges = new ArrayList<>();
    /**
     * This list object is never replaced, only cleared and refilled, so a reference from
     * getFilteredCharges sees later updates.
     */
    private List<ChargeInfo> filteredCharges = new ArrayList<>();

    public static ChargeInfoManager getInstance() {
        if (instance == null) {
            synchronized (ChargeInfoManager.class) {
                if (instance == null) {
                    instance = new ChargeInfoManager();
                }
            }
        }
        return instance;
    }


    // 过滤数据
    private void filterProducts() {
        filteredCharges.clear();
        for (int i = 0; i < chargeList.size(); i++) {
            if (chargeList.get(i).productType.equals("1")) {
                filteredCharges.add(chargeList.get(i));
            }
        }

    }

    private void requestProductInfo() {
        // The time is saved in seconds before the request is sent, so the 30-minute window starts
        // whatever the request's outcome.
        long time = System.currentTimeMillis() / 1000;
        SPUtils.put("charge_time", time);//保存请求时间
        HashMap<String, String> bodyData = new HashMap<>();
        bodyData.put("type", "zh");
        String json = ApiHelper.buildRequest("QueryProductInfo", bodyData);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        RttServiceProvider serviceProvider = new RttServiceProvider();
        HttpClient.enqueue(serviceProvider.getService().post(ApiConfig.getBaseUrl(), body), new ResultCallback() {
            @Override
            public void onResult(String errorCode, String message) {
                // 请求失败时读取本地加密的价格列表
                String chargeJson = FileUtil.readJson(BaseApplication.appContext, "charge" + ".data");
                // Reads charge.data through FileUtil, decrypts it and parses it into the full
                // list, which then goes through the same filter as server data.
                String dec = Base64DES.decrypt(chargeJson, "charge");
                Gson gson = new Gson();
                chargeList = gson.fromJson(dec, new TypeToken<List<ChargeInfo>>() {
                }.getType());
                filterProducts();
            }

            @Override
            public void onResponse(ResponseBean responseBean) {
                // 更新价格列表并保存版本
                chargeList = responseBean.product;
                filterProducts();
                // Storing currentVersion makes the version check in refreshCharges false until the
                // gray version rises again.
                PreferenceStore.getInstance().setRechargeVersion(currentVersion);

            }

            @Override
            public void onError(String reason) {

            }
        });
    }

    /**
     * 按版本和缓存时间刷新价格列表
     */
    public void refreshCharges() {
        chargeFilePath = CommonConfig.getChargeFilePath();
        storedVersion = PreferenceStore.getInstance().getRechargeVersion();//获取保存的版本
        currentVersion = GrayControlManager.getInstance().getChargeVersion();

        // 比较版本，如果当前版本比存储版本新，则重新请求
        File file = new File(chargeFilePath);
        // Version is checked first; for example, stored 3 and current 4 delete the cached file and
        // request at once, whatever the cache age.
        if (currentVersion > storedVersion) {
            file.delete();
            // 切换到新版本
            requestProductInfo();
        } else {
            //如果缓存请求时间超过 30 分钟，也请求
            long charge_time = (long) SPUtils.get("charge_time", 0l);
            long currentTimeMillis = System.currentTimeMillis() / 1000;
            // 15 * 60 * 2 is 1800 seconds; with charge_time 1000 and now 2900, the gap of 1900
            // triggers a fetch, and a missing time (default 0) always does.
            if (currentTimeMillis - charge_time > 15 * 60 * 2) {
                if (file.exists()) file.delete();
                requestProductInfo();
            } else {
                // Inside the window a fetch happens only when no list is held, as on a fresh
                // process.
                if (chargeList == null || chargeList.size() == 0) {
                    requestProductInfo();
                }
            }

        }

    }

    public List<ChargeInfo> getFilteredCharges() {
        return filteredCharges;
    }

    /**
     * Fills the list without the network but records currentVersion just as a successful fetch
     * does.
     */
    public void setCharges(List<ChargeInfo> list) {
        chargeList = list;
        filterProducts();
        PreferenceStore.getInstance().setRechargeVersion(currentVersion);
    }
}
