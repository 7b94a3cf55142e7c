/*
 * Holds a data field of the caller's type parameter T, while result is always a Data. The other
 * scalars are strings, except the boolean isFirstLogin and the int vipStatus. It also carries
 * lists of FriendInfo, CouponInfos, ChargeInfo, ExpensesInfo and Bills; unset references stay null
 * and the primitives stay false or 0.
 */
package com.quanera.fye.network.bean;

import java.util.List;

public class ResponseBean<T> {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String packagevalue;
    public String sign;
    public String authcode;
    public String descinfo;
    public String status;
    public String noncestr;
    public String tradeno;
    public String timestamp;
    public String privatekey;
    public String notifyurl;
    public String selleraccount;

    public String sid;
    public String qq;
    public String weixin;
    public String email;
    public String telephone;
    public String userid;
    public String usersign;
    public String code;
    public String message;
    public String coins;
    public String deladsnew;
    public String coinsupdateindex;
    public T data;
    public boolean isFirstLogin;
    public String roomid;

    public Data result;
    public List<FriendInfo> users;

    public String name;
    public String photo;
    public String sex;

    public List<CouponInfos> coupo;
    public List<ChargeInfo> product;
    public List<ExpensesInfo> expenses;
    public int vipStatus;
    public String vipendtime;

    public List<Bills> history;
}
