/*
 * Builds every path the app uses from one root folder. getRootPath uses the external files folder,
 * or the internal one when that is unavailable, and the VoiceData folder sits under that root. The
 * conf, log, tmp, translate, image and sign folders and a few fixed files sit under VoiceData.
 * Paths are plain strings rebuilt on each call, so nothing is cached. initRootPath creates only
 * the root; subfolders are created by whoever writes into them, for example FileUtil.saveFile or
 * UriToPathUtils.
 */
package com.quanera.fye.utils;

import android.content.Context;

import com.quanera.fye.BaseApplication;

import java.io.File;

/**
 * The app's folders, all under one root in the app's external files folder (the internal files
 * folder where no external storage is mounted). Folder getters end with "/" so callers append
 * file names; getVoiceDataPath is the bare folder, getVoiceDataDir the same folder with "/".
 */
public class CommonConfig {

    /** Makes sure the root folder exists; the getters read it from the app's context each time. */
    public static void initRootPath() {
        // mkdirs returns false when the folder already exists, so calling this more than once does
        // no harm.
        new File(getRootPath()).mkdirs();
    }

    public static String getRootPath() {
        Context context = BaseApplication.appContext;
        // Returns null when shared storage is not available, which is why the internal files
        // folder is the fallback.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + "/";
    }

    public static String getVoiceDataPath() {
        return getRootPath() + "VoiceData";
    }

    public static String getVoiceDataDir() {
        return getVoiceDataPath() + "/";
    }

    public static String getConfPath() {
        return getVoiceDataDir() + "conf/";
    }

    public static String getLogPath() {
        return getVoiceDataDir() + "log/";
    }

    public static String getTmpPath() {
        return getVoiceDataDir() + "tmp/";
    }

    public static String getTranslatePath() {
        return getVoiceDataDir() + "translate/";
    }

    public static String getImagePath() {
        return getVoiceDataDir() + "image/";
    }

    public static String getSignPath() {
        return getVoiceDataDir() + "sign/";
    }

    /** The file that keeps the device id. */
    public static String getDevicePath() {
        return getRootPath() + "device.txt";
    }

    /** The cropped photo. */
    public static String getCropPath() {
        return getImagePath() + "crop.png";
    }

    public static String getChargeFilePath() {
        return getConfPath() + "charge.data";
    }

    public static String getCouponFilePath() {
        return getConfPath() + "coupon.data";
    }
}
