/*
 * Holds three string keys for media events: music, record and refresh.
 */
package com.quanera.fye.event;

public class MediaActions {
    public static final String music = "music";
    public static final String record = "record";
    /// <summary>
    /// 刷新
    /// </summary>
    public static final String refresh = "refresh";
}
