/*
 * Stores one country Data object under the Hawk key "country" and builds Hawk on first use. The
 * constructor sets the static context, so getInstance must run before initHawk. getCountry falls
 * back to parsing the bundled country.json when nothing is saved.
 */
package com.quanera.fye.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.quanera.fye.BaseApplication;
import com.quanera.fye.network.bean.Data;
import com.quanera.fye.utils.FileUtil;
import com.orhanobut.hawk.Hawk;

public class CountryManager {
    private static Context context;
    private static CountryManager instance;//定义私有单例
    public static String countryKey = "country";

    public CountryManager() {
        // Static context is shared by the static initHawk and by getCountry's file read.
        context = BaseApplication.getInstance();
    }

    /**
     * 未初始化时初始化 Hawk
     */
    public static void initHawk() {
        if (!Hawk.isBuilt()) {
            Hawk.init(context).build();
        }


    }

    public static CountryManager getInstance() {
        if (instance == null) {
            synchronized (CountryManager.class) {
                if (instance == null) {
                    instance = new CountryManager();
                }
            }
        }
        return instance;
    }

    /**
     * 清除缓存
     */
    public void clearCountry() {
        CountryManager.initHawk();
        if (Hawk.contains(countryKey)) {
            Hawk.delete(countryKey);
        }
    }

    /**
     * 缓存
     */
    public void saveCountry(Data data) {
        CountryManager.initHawk();
        Hawk.put(countryKey, data);
    }

    /**
     * 读取缓存
     */
    public Data getCountry() {
        Data countryBean = null;
        CountryManager.initHawk();

        // A null default makes a missing key come back as null, which triggers the file fallback.
        countryBean = Hawk.get(countryKey, null);
        if (countryBean == null) {
            //从本地读取json
            String json = FileUtil.readJson(context, "country.json");
            Gson gson = new Gson();
            // The parsed fallback is not saved, so every call without a saved value parses the
            // file again.
            countryBean = gson.fromJson(json, Data.class);
        }
        return countryBean;
    }

}
