/*
 * Serializable holder of string fields, a nested list of the same type and a list of strings, plus
 * ComparatorPY for sorting entries.
 */
package com.quanera.fye.network.bean;

import com.quanera.fye.utils.SPUtils;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

public class LanguageInfo implements Serializable {

    public String language;
    public String language_bd;

    public String zh_pinyin;
    public String prefix;
    public String letter;
    public String en;
    public String zh;
    public String contactName;

    public List<LanguageInfo> list;
    public List<String> mobiles;


    public static class ComparatorPY implements Comparator<LanguageInfo> {

        @Override
        public int compare(LanguageInfo arg0, LanguageInfo arg1) {
            // Reads the "language" setting on every comparison, defaulting to "zh-CN"; only the
            // exact value "en" sorts by en, anything else sorts by zh_pinyin, both
            // case-insensitively, and a null in the compared field throws.
            String lan = (String) SPUtils.get("language", "zh-CN");
            if (lan.equals("en")) {
                return arg0.en.compareToIgnoreCase(arg1.en);
            } else {
                return arg0.zh_pinyin.compareToIgnoreCase(arg1.zh_pinyin);
            }
        }
    }
}
