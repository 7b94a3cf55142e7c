/*
 * Caches one language-pack Data per numeric code in Hawk under "language_" plus the code. When
 * none is cached, the bundled soft_language2.json is parsed and DataRepository is asked to load
 * translation data for that code. convertCode maps a text code to the platform's code. Every
 * method rewrites the shared currentKey.
 */
package com.quanera.fye.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.quanera.fye.BaseApplication;
import com.quanera.fye.network.bean.Data;
import com.quanera.fye.network.bean.LanguageBean;
import com.quanera.fye.utils.FileUtil;
import com.orhanobut.hawk.Hawk;

/**
 * 提供语言代码转换和语言包数据缓存
 */
public class LanguageManager {
    public static String keyPrefix = "language_";
    /**
     * Last key built by any method of this shared instance.
     */
    String currentKey;
    private static Context context;
    private static LanguageManager instance;//定义私有单例

    public LanguageManager() {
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

    public static LanguageManager getInstance() {
        if (instance == null) {
            synchronized (LanguageManager.class) {
                if (instance == null) {
                    instance = new LanguageManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取语言包，没有缓存时读取本地数据并请求目标语种
     */
    public Data getLanguage(int code) {
        Data languageBean = null;
        initHawk();
        // For code 2 the key is "language_2".
        currentKey = keyPrefix + code;
        languageBean = Hawk.get(currentKey, null);
        if (languageBean == null) {
            //从本地读取json
            String json = FileUtil.readJson(context, "soft_language2.json");
            Gson gson = new Gson();
            languageBean = gson.fromJson(json, Data.class);
            // The bundled pack is returned at once and not cached here.
            DataRepository.getInstance().loadTranslateData(code);
        }
        return languageBean;
    }

    /**
     * 清除缓存
     */
    public void clearLanguage(int code) {
        initHawk();
        // currentKey is assigned inside the condition, so delete uses the same key.
        if (Hawk.contains(currentKey = keyPrefix + code)) {
            Hawk.delete(currentKey);
        }
    }

    /**
     * 缓存
     */
    public void saveLanguage(Data languageBean, int code) {
        initHawk();
        Hawk.put(currentKey = keyPrefix + code, languageBean);
    }

    /**
     * 转换语言代码
     */
    public String convertCode(Data languageBean, String text, int code) {
        // convertCode never reads currentKey but still overwrites it.
        currentKey = keyPrefix + code;
        // Only translate_platform "1" maps anything; for any other value the text is returned
        // unchanged.
        if (languageBean.translate_platform.equals("1")) {
            // Code 1 searches the "to" list, other codes the "from" list; for text "A", the first
            // entry with text_code "A" and sort "1" supplies its code, and with no such entry "A"
            // comes back.
            if (code == 1) {
                for (LanguageBean languageBean1 : languageBean.data_list.to) {
                    if (languageBean1.text_code.equals(text) && languageBean1.sort.equals("1")) {
                        text = languageBean1.code;
                        break;
                    }

                }
            } else {
                for (LanguageBean languageBean1 : languageBean.data_list.from) {
                    if (languageBean1.text_code.equals(text) && languageBean1.sort.equals("1")) {
                        text = languageBean1.code;
                        break;
                    }

                }
            }

        }

        return text;
    }

}
