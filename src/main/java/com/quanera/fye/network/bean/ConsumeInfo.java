/*
 * Serializable holder in which every scalar field is a String, even ones named for numbers such as
 * coins, so any arithmetic needs parsing first; textlength nests further ConsumeInfo entries.
 */
package com.quanera.fye.network.bean;

import java.io.Serializable;
import java.util.List;

public class ConsumeInfo implements Serializable {

    public String userid;
    public String status;
    public String descinfo;
    public String vipendtime;
    public String coins;
    public String viptextsize;
    public String sviptextnumMonth;
    public String time;
    public String sviplimit;
    public String deladsnew;
    public String viplimit;
    public String viptextnum;
    public String viptextnumMonth;
    public String svipendtime;
    public String coinsupdateindex;
    public String vipStatus;
    public String vipDays;
    public String svipDays;
    public String isshowtext;
    public String isinsvip;
    public String upsvipmonths;
    public String freetextsize;
    public String freetextnum;

    public List<ConsumeInfo> textlength;
}
