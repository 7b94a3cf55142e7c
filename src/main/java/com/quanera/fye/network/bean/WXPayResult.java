/*
 * All fields are private and the class declares no methods, so only reflective mapping fills them;
 * Gson's @SerializedName binds the JSON key "package", a Java keyword, to packageX.
 */
package com.quanera.fye.network.bean;

import com.google.gson.annotations.SerializedName;

public class WXPayResult {

    private String status;
    private String descinfo;
    private String prepayid;
    private String appid;
    private String noncestr;
    private String timestamp;
    private String partnerid;
    @SerializedName("package")
    private String packageX;
    private String sign;
    private String packagevalue;
}
