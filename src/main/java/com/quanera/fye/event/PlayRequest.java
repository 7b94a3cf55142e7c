/*
 * Carries an event tag and optional payload set after construction: an Mp3Info, a list position, a
 * CouponInfos and an Intent. Fields that are never set stay null, or 0 for position. The tag is
 * public and set only by the constructor.
 */
package com.quanera.fye.event;

import android.content.Intent;

import com.quanera.fye.network.bean.CouponInfos;
import com.quanera.fye.network.bean.Mp3Info;

public class PlayRequest {

    public String tag;

    /**
     * This field is package-private, so code in the same package can read it without the getter.
     */
    Mp3Info mp3Info;

    public PlayRequest(String tag) {
        this.tag = tag;
    }

    public void setMp3Info(Mp3Info mp3Info) {
        this.mp3Info = mp3Info;
    }

    public Mp3Info getMp3Info() {
        return mp3Info;
    }

    //位置
    private int position;

    //优惠券
    private CouponInfos couponInfo;

    //Intent
    private Intent intent;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCouponInfo(CouponInfos couponInfo) {
        this.couponInfo = couponInfo;
    }

    public Intent getIntent() {
        return intent;
    }

    public CouponInfos getCouponInfo() {
        return couponInfo;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
