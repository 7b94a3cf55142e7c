/*
 * Holds string keys that name application events: login and IM state, payments and coupons, file
 * and playback actions, and agreement choices. Each key is a plain String, so a receiver tells
 * events apart by comparing text. Two keys with the same text would look like one event.
 */
package com.quanera.fye.event;

public class EventActions {

    /**
     * MediaActions also has a "music" value; the classes are separate, but the strings compare
     * equal if both reach the same handler.
     */
    public static final String music = "music";
    public static final String coupon = "coupon";
    /// <summary>
    /// 用户信息
    /// </summary>
    public static final String userInfo = "userinfo";
    /// <summary>
    /// 登录
    /// </summary>
    public static final String login = "login";

    /// <summary>
    /// 登录完成
    /// </summary>
    public static final String loginComplete = "login_complete";

    /// <summary>
    /// IM登录
    /// </summary>
    public static final String imLogin = "im_login";

    /// <summary>
    /// IM退出登录
    /// </summary>
    public static final String imLoginOut = "im_login_out";
    /**
     * logining and hide_logining are distinct values, so a receiver can treat each as its own
     * event.
     */
    public static final String logining = "logining";
    public static final String hideLogining = "hide_logining";
    public static final String updateAudio = "update_audio";
    public static final String updateAudioWork = "update_audio_work";
    public static final String uploadFile = "upload_file";
    public static final String payExportSuccess = "pay_export_success";
    public static final String export = "export";
    public static final String updataDoc = "updata_doc";
    public static final String payCash = "pay_cash";
    public static final String updataHistory = "updata_history";
    public static final String payCoinsSuccess = "pay_coins_success";
    public static final String vip = "vip";
    public static final String coin = "coin";
    public static final String payCharSuccess = "pay_char_success";
    public static final String signSuccess = "sign_success";
    public static final String coupon_get = "coupon_get";

    //初始化sdcard
    public static final String initSdcard = "init_sdcard";
    public static final String mediaResult = "media_result";
    //保存文件
    public static final String saveFile = "save_file";

    public static final String startPlay = "start_play";


    //播放结束
    public static final String stopPlay = "stop_play";
    public static final String chatTimeout = "chat_timeout";
    public static final String hangup = "hangup";

    //删除文件
    public static final String deleteFile = "delete_file";

    /**
     * The constant name and its string value differ in spelling, and matching uses the value.
     */
    public static final String acrossCancel = "across_cancle";
    public static final String coupon_over = "coupon_over";

    //同意协议
    public static final String agreeXieyi = "agree_xieyi";


    /**
     * 不同意协议
     */
    public static final String refuseXieyi = "refuse_xieyi";

    /**
     * 优惠券使用
     */
    public static final String couponUse = "coupon_use";

    public static final String couponIndex = "coupon_index";

    public static final String ad = "ad";

    public static final String reset = "reset";

    public static final String from = "from";

    public static final String noCutMusic = "no_cut_music";

    public static final String noSelectMusic = "no_select_music";

    public static final String finish = "finish";

    public static final String mediaIntent = "media_intent";

}
