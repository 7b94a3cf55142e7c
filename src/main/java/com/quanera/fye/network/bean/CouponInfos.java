/*
 * Holds only strings; endtime and end_time are separate fields.
 */
package com.quanera.fye.network.bean;

public class CouponInfos {
    public String id;
    public String appid;
    public String desc;
    public String endtime;
    public String price;
    public String valid;
    public String end_time;
    public String start_time;
    public String descinfo;
    public String status;
}
