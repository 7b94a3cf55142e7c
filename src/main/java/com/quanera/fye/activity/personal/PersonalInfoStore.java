/*
 * Single shared access point for lists of PersonalInfo records kept in Hawk under string keys.
 * getInstance lazily creates one instance, whose constructor captures the application context;
 * saveInfo and getInfo each call ensureInit first, so Hawk is built on first use with that
 * context. The public key constants name the stored lists, and some constants share a value, so
 * they address the same entry.
 */
package com.quanera.fye.activity.personal;

import android.content.Context;

import com.quanera.fye.BaseApplication;
import com.quanera.fye.network.bean.PersonalInfo;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoStore {


    private static Context context;
    private static PersonalInfoStore instance;


    /**
     * Double-checked locking: once the instance exists the lock is skipped, and the inner test
     * keeps two racing threads from both creating one.
     */
    public static PersonalInfoStore getInstance() {
        if (instance == null) {
            synchronized (PersonalInfoStore.class) {
                if (instance == null) {
                    instance = new PersonalInfoStore();
                }
            }
        }
        return instance;
    }

    public PersonalInfoStore() {
        context = BaseApplication.getInstance();
    }


    public static String snKey = "SN";
    public static String oaidKey = "OAID";
    public static String androidIdKey = "AndroidID";
    public static String systemLogKey = "system_log";
    public static String systemVersion = "system_version";
    public static String model = "model";
    public static String hardwareModel = "硬件型号(Model)";
    public static String osVersion = "操作系统版本";
    public static String appInstallInfo = "App安装信息";
    public static String resolution = "分辨率";
    public static String loginIpInfo = "登录IP信息";
    public static String carrier = "运营商";
    public static String systemLog = "系统日志";
    /**
     * serialNumber, oaid and androidId repeat the values of snKey, oaidKey and androidIdKey, so
     * each pair addresses the same stored list.
     */
    public static String serialNumber = "SN";
    public static String oaid = "OAID";
    public static String androidId = "AndroidID";
    public static String clipboard = "clipboard";
    public static String clipboardText = "剪切板";
    public static String phoneLogin = "手机号登录";
    public static String thirdPartyLogin = "三方登录";
    public static String userinfoPhone = "userinfo_phone";
    public static String userinfoThird = "userinfo_third";
    public static String packageInfo = "package_info";
    public static String screenDisplay = "screen_display";
    public static String ipInfo = "ip_info";
    public static String wifiStatus = "wifi_status";

    // 防止多处初始化
    public void ensureInit() {
        if (!Hawk.isBuilt()) {
            // Hawk 2 encrypts and keeps the data in SharedPreferences by default, and logs nothing
            Hawk.init(context).build();
        }
    }

    public void saveInfo(String key, List<PersonalInfo> value) {
        ensureInit();
        Hawk.put(key, value);
    }


    public List<PersonalInfo> getInfo(String key) {
        ensureInit();
        // A missing key yields a fresh empty list rather than null, so callers can take size()
        // directly.
        if (Hawk.contains(key)) {
            return Hawk.get(key);
        }
        return new ArrayList<>();
    }


}
