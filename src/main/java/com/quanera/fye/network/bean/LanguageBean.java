/*
 * Serializable holder of twelve string fields, including id and sort, and two lists, from and to,
 * that nest further LanguageBean entries.
 */
package com.quanera.fye.network.bean;

import java.io.Serializable;
import java.util.List;

public class LanguageBean implements Serializable {

    public String id;
    public String kind;
    public String code;
    public String from_code;
    public String to_code;
    public String nation;
    public String en_nation;
    public String text_code;
    public String type;
    public String sort;
    public String cn_letter;
    public String en_letter;

    public List<LanguageBean> from;
    public List<LanguageBean> to;

}
