/*
 * Holds mostly string fields, with noTranslation as a boolean and promptId as an int. It nests
 * itself through param, base and the message list, so one instance can carry others at several
 * levels. AppID, appId and appid are three separate fields that differ only in case, and
 * conditions holds plain strings.
 */
package com.quanera.fye.network.bean;

import java.util.List;

public class ParamsInfos {

    public String appid;
    public String df;
    public String lg;
    public String sha1;
    public String language;
    public String userid;
    public String email;
    public String telephone;
    public String qq;
    public String weixin;
    public String photo;
    public String sex;
    public String name;
    public String sid;
    public String phoneNumber;
    public String fromLan;
    public String toLan;
    public String content;
    public String openid;
    public String osid;
    public String deviceid;
    public boolean noTranslation;
    public ParamsInfos param;
    public int promptId;

    public String callUserID;
    public String cmd;
    public String timestamp;

    public ParamsInfos base;
    public String ua;
    public String ap;
    public String version;

    public String authname;
    public String authtype;
    public String authunionid;
    public String authpassword;

    public String AppID;
    public String role;
    public List<ParamsInfos> message;
    public String SDKAppID;
    public String roomID;

    public String sign;
    public String chatId;
    public List<String> conditions;
    public String apiVersion;
    public String appId;
}
