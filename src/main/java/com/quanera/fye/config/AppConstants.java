package com.quanera.fye.config;

/**
 * App-wide constants and process-wide cached values.
 */
public class AppConstants {

    /** Default IM SDKAppID, used while the gray config gives no "tximid" (placeholder value). */
    public static final int CLIENT_ID = 1400000000;

    /** The app channel, cached on the first login; default for the gray config "AdDef". */
    public static String cachedChannel;
}
