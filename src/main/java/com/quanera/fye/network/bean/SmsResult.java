/*
 * Holds four string fields and has no behavior.
 */
package com.quanera.fye.network.bean;

public class SmsResult {
    public String status;
    public String authcode;
    public String telephone;
    public String descinfo;
}
