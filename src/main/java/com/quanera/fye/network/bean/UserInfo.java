/*
 * Holds strings except sex as an int and coins as a float; the three booleans debugLogin,
 * autoLogin and isFirstLogin default to false because nothing initializes them.
 */
package com.quanera.fye.network.bean;

public class UserInfo {

    public String authType;
    public String authName;
    public String authPassword;
    public String authUnionid;

    public String sid;
    public String userid;
    public String usersign;
    public String name;
    public String telephone;
    public String email;
    public String weixin;
    public String qq;
    public String avatar;
    public String photo;
    public String deviceId;
    public String token;
    public int sex;
    public float coins;
    public boolean debugLogin;
    public boolean autoLogin;
    public boolean isFirstLogin;

}
