/*
 * Holds a remotely served string-to-string configuration map and exposes typed getters with
 * defaults over it. fetchConfig first reloads the map from a serialized file cache, then posts a
 * GrayControl request. A successful reply is written to the cache file and replaces the in-memory
 * map. The constructor runs one fetch and starts a Timer that repeats it while the app is visible,
 * so the first getInstance call already starts network work. Getters read whatever map is current
 * at call time, so their values change after each successful refresh.
 */
package com.quanera.fye.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.quanera.fye.BaseApplication;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.callback.MapCallback;
import com.quanera.fye.config.AppConstants;
import com.quanera.fye.utils.CommonConfig;
import com.quanera.fye.utils.PermissionUtils;
import com.quanera.fye.utils.StringUtil;
import com.ixleno.baseutils.util.ApiConfig;
import com.ixleno.baseutils.util.PhoneNumberChecker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GrayControlManager {
    /**
     * Appended to CommonConfig.getConfPath() by plain string concatenation, so that path must end
     * with a separator for the file to sit inside the directory.
     */
    static final String FILE_NAME = "graycontrol.data";
    private static int counter = 0;
    private static GrayControlManager instance;
    FinishListener finishListener;
    /**
     * Replaced wholesale by loadConfig and by each successful fetch, never merged with earlier
     * values.
     */
    HashMap<String, String> configMap;
    private Context context;

    public GrayControlManager(Context context) {
        this.context = context;
        configMap = new HashMap<>();
        // The timer's delay and period below are computed once, from whatever map exists at this
        // point; later RefreshTime values do not reschedule it.
        fetchConfig();
        // 创建Timer对象
        Timer timer = new Timer();

        // 创建一个任务
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // When the app is not visible the tick skips the fetch and sets the logging-out
                // flag instead, on every such tick.
                if (BaseApplication.getInstance().isAppVisible()){
                    fetchConfig();
                }else{
                    BaseApplication.getInstance().setLoggingOut(true);
                }
            }
        };

        // 按刷新间隔执行任务
        timer.scheduleAtFixedRate(task, getRefreshInterval(), getRefreshInterval());
    }

    public static GrayControlManager getInstance() {
        // The first call creates the instance with the application context, which runs the
        // constructor's fetch and starts the timer.
        synchronized (GrayControlManager.class) {
            if (instance == null) {
                synchronized (GrayControlManager.class) {
                    if (instance == null) {
                        instance = new GrayControlManager(BaseApplication.appContext);
                    }
                }
            }
            return instance;
        }
    }

    private boolean loadConfig() {
        // Without this permission the method returns before touching configMap, so the in-memory
        // values are kept.
        if (!PermissionUtils.checkPermission(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            return false;
        }
        // The map is emptied before the file is checked, so a missing or unreadable cache leaves
        // getters on their defaults until a fetch succeeds.
        configMap = new HashMap<>();
        File cacheFile = new File(CommonConfig.getConfPath() + FILE_NAME);
        if (!cacheFile.exists()) {
            return false;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(cacheFile);
            ObjectInputStream inputStream = new ObjectInputStream(fis) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    if (!HashMap.class.getName().equals(name) && !LinkedHashMap.class.getName().equals(name)) {
                        throw new InvalidClassException(name, "Unexpected class");
                    }
                    return super.resolveClass(desc);
                }
            };
            Object readObject = inputStream.readObject();
            // 释放资源
            configMap = (HashMap<String, String>) readObject;
            fis.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void saveConfig(HashMap<String, String> configMap) {
        // Writes nothing without the permission, matching loadConfig, which cannot read the cache
        // without it either.
        if (!PermissionUtils.checkPermission(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            return;
        }
        try {
            File fileDir = new File(CommonConfig.getConfPath());
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File file = new File(CommonConfig.getConfPath() + FILE_NAME);
            // The old file is removed and the whole map rewritten, so the cache mirrors the last
            // reply saved.
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(CommonConfig.getConfPath() + FILE_NAME);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(configMap);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isShowCoupon() {
        // Flag getters like this one treat only the exact string "1" as true; a missing or empty
        // value means false.
        String isShowCoupon = configMap.get("isShowCoupon");
        return !StringUtil.isEmpty(isShowCoupon) && isShowCoupon.equals("1");
    }

    public int getRefreshInterval() {
        if (configMap == null) {
            return 1 * 60 * 1000;
        }
        String refreshTime = configMap.get("RefreshTime");
        if (StringUtil.isEmpty(refreshTime)) {
            return 1 * 60 * 1000;
        }
        if (!PhoneNumberChecker.isValidNumber(refreshTime)) {
            return 1 * 60 * 1000;
            //↑不是数字
        }
        // RefreshTime is in minutes and may be fractional: "2.5" gives 2.5 × 60000 = 150000 ms.
        // Missing, empty or non-numeric values give 60000 ms.
        return (int) (Float.parseFloat(refreshTime) * 60000);
    }

    public boolean isDeWatermark() {
        String isDeWatermark = configMap.get("isDeWatermark");
        return !StringUtil.isEmpty(isDeWatermark) && isDeWatermark.equals("1");
    }

    public void fetchConfig() {
        // The boolean result is ignored; the request is sent whether or not the cache loaded.
        loadConfig();
        String s = ApiHelper.buildRequest("GrayControl", new HashMap());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), s);
        HttpClient.enqueue(RttServiceProvider.getService().postRequest(ApiConfig.getBaseUrl(), body), new MapCallback() {
            @Override
            public void onData(HashMap<String, String> map) {
                // The reply is saved to disk before it becomes the current map.
                saveConfig(map);
                GrayControlManager.this.configMap = map;
            }

            // Failures are ignored, so the map stays as loadConfig left it.
            @Override
            public void onError(String message) {

            }
        });
    }

    public int getCouponTime() {
        // The key is spelled getCoupouTime; the default is 7200 (3600 × 2). A non-integer value
        // makes Integer.parseInt throw NumberFormatException.
        String couponupdatetime = configMap.get("getCoupouTime");
        if (StringUtil.isEmpty(couponupdatetime)) {
            return 3600 * 2;
        }
        return Integer.parseInt(couponupdatetime);
    }

    public String getTtsSmallId() {
        String smallId = configMap.get("getTtsSmallId");
        if (StringUtil.isEmpty(smallId)) {
            return "YOUR_MINI_PROGRAM_ID";
        }
        return smallId;
    }

    public int getExpensesVersion() {
        String version = configMap.get("expenses_version");
        if (StringUtil.isNotEmpty(version)) {
            // As in the other integer getters, a present value must parse as an int or
            // NumberFormatException reaches the caller.
            return Integer.parseInt(version);
        }
        return 0;
    }

    public String getTimestamp() {
        String timestamp = configMap.get("timestamp");
        if (StringUtil.isEmpty(timestamp)) {
            return "0";
        }

        return timestamp;
    }

    public int getChargeVersion() {
        String version = configMap.get("charge_version");
        if (StringUtil.isNotEmpty(version)) {
            return Integer.parseInt(version);
        }
        return 0;
    }

    public int getWaterMarkNum() {
        String waterMarkNum = configMap.get("WaterMarkNum");
        if (StringUtil.isNotEmpty(waterMarkNum)) {
            return Integer.parseInt(waterMarkNum);
        }
        return 3;
    }

    public void fetchConfigAndFinish(GrayControlManager.FinishListener listener) {
        loadConfig();
        String s = ApiHelper.buildRequest("GrayControl", new HashMap());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), s);
        HttpClient.enqueue(RttServiceProvider.getService().postRequest(ApiConfig.getBaseUrl(), body), new MapCallback() {
            @Override
            public void onData(HashMap<String, String> map) {
                saveConfig(map);
                GrayControlManager.this.configMap = map;
                // The listener is called only on a successful reply, after the map is stored;
                // onError below never calls it.
                listener.finish();
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    public boolean isShowWaterMark() {
        String isShowWaterMark = configMap.get("isShowWaterMark");
        if (StringUtil.isEmpty(isShowWaterMark)) {
            // Unlike the other flags, a missing value means true; a present value other than "1"
            // means false.
            return true;
        }
        if (isShowWaterMark.equals("1")) {
            return true;
        }
        return false;
    }

    public String getNewVersionUrl() {
        try {
            ApplicationInfo appInfo = BaseApplication.getInstance().getPackageManager().getApplicationInfo(
                    BaseApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            String channelName = appInfo.metaData.getString("UMENG_CHANNEL");
            // A channel-specific key is tried first, e.g. channel "abc" gives "abc_newversionurl",
            // then the plain newversionurl key, else an empty string.
            String key = channelName + "_newversionurl";
            String url = configMap.get(key);
            if (StringUtil.isNotEmpty(url)) {
                return url;
            }

            url = configMap.get("newversionurl");
            if (StringUtil.isEmpty(url)) {
                return "";
            }
            return url;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public boolean isUpUseCoupon() {
        String isUpUseCoupon = configMap.get("isUpUseCoupon");
        return !StringUtil.isEmpty(isUpUseCoupon) && isUpUseCoupon.equals("1");
    }

    public String getNewVersionCode() {
        String version = configMap.get("newversioncode");
        if (StringUtil.isEmpty(version)) {
            return "0";
        }
        return version;
    }

    public String getAdDef() {
        String ad = configMap.get("AdDef");
        if (StringUtil.isEmpty(ad)) {
            return AppConstants.cachedChannel;
        }
        return ad;
    }

    public int getTximId() {
        String tximId = configMap.get("tximid");
        if (StringUtil.isNotEmpty(tximId)) {
            return Integer.parseInt(tximId);
        }
        return AppConstants.CLIENT_ID;
    }

    public int getSplashAdRefreshTime() {
        String adTime = configMap.get("SplashADRefreshTime");
        if (StringUtil.isEmpty(adTime)) {
            return 10000;
        }
        // Converts minutes to milliseconds, e.g. "0.5" gives 30000, while the 10000 default is
        // already in milliseconds. Unlike getRefreshInterval, no numeric check precedes
        // parseFloat.
        return (int) (Float.parseFloat(adTime) * 60000);
    }

    public String getNextReleaseVersion() {//下一个发布版本
        String version = configMap.get("NextReleaseVersion");
        if (StringUtil.isEmpty(version)) {
            return "0";
        }
        return version;
    }

    //获取试用次数
    public int getTrialTimes() {
        String trialTimes = configMap.get("trialTimes");
        if (StringUtil.isEmpty(trialTimes)) {
            return 30;
        }
        return Integer.parseInt(trialTimes);
    }

    //获取保存的新版本描述
    public String getNewVersionDesc() {
        String version = configMap.get("newversiondesc");
        if (StringUtil.isEmpty(version)) {
            return "";
        }
        return version;
    }

    /**
     * Callback for fetchConfigAndFinish, invoked once the fetched map is in place.
     */
    public interface FinishListener {
        void finish();
    }
}
