/*
 * Serializable holder that pairs status with descinfo and descInfo, which are separate fields
 * differing only in case. It carries a LanguageBean for data_list and for fromLan and toLan, plus
 * string fields and lists of CountryInfo and ChargeInfo.
 */
package com.quanera.fye.network.bean;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable {
    public LanguageBean data_list;
    public String status;
    public String descinfo;
    public String descInfo;

    public String password;
    public String userSig;
    public String num;
    public String roomId;
    public String telphone;
    public String tel_price;
    public String total_time;
    public String translate_price;
    public String translate_platform;

    public LanguageBean fromLan;
    public LanguageBean toLan;

    public List<CountryInfo> nations;
    public List<ChargeInfo> product;

}
