/*
 * Gives each stored value a typed getter and setter over SPUtils under a fixed key. A getter
 * returns 0 or "" when nothing has been stored yet. The class holds no state of its own; the eager
 * singleton only groups the keys.
 */
package com.quanera.fye.config;

import com.quanera.fye.utils.SPUtils;

/** The account and version values the managers keep between runs, in the app's settings. */
public class PreferenceStore {

    private static final PreferenceStore instance = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return instance;
    }

    /** How many times the VIP end time has been polled without change. */
    public int getConsumeNum() {
        // The cast expects an Integer, as setConsumeNum writes. A value of another type stored
        // under "consume_num" would throw ClassCastException here.
        return (int) SPUtils.get("consume_num", 0);
    }

    public void setConsumeNum(int num) {
        SPUtils.put("consume_num", num);
    }

    public int getExpensesVersion() {
        return (int) SPUtils.get("expenses_version", 0);
    }

    public void setExpensesVersion(int version) {
        SPUtils.put("expenses_version", version);
    }

    public int getRechargeVersion() {
        return (int) SPUtils.get("recharge_version", 0);
    }

    public void setRechargeVersion(int version) {
        SPUtils.put("recharge_version", version);
    }

    public String getVipEndTime() {
        return (String) SPUtils.get("vip_end_time", "");
    }

    public void setVipEndTime(String time) {
        SPUtils.put("vip_end_time", time);
    }

    /**
     * Only written here; this class has no getter for "vip_status".
     */
    public void setVipStatus(String status) {
        SPUtils.put("vip_status", status);
    }

    /** The day ("yyyy-MM-dd") the daily reset last ran. */
    public String getTodayFlag() {
        return (String) SPUtils.get("today_flag", "");
    }

    public void setTodayFlag(String day) {
        SPUtils.put("today_flag", day);
    }

    /** The address of the last uploaded feedback picture. */
    public String getFeedBackUrl() {
        // Stays "" until an upload succeeds.
        return (String) SPUtils.get("feedback_url", "");
    }

    public void setFeedBackUrl(String url) {
        SPUtils.put("feedback_url", url);
    }
}
