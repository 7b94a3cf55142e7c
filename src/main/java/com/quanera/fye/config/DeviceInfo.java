package com.quanera.fye.config;

import android.os.Build;
import android.util.DisplayMetrics;

import com.quanera.fye.BaseApplication;

/**
 * Facts about the device, read once the user has agreed to the privacy statement.
 */
public class DeviceInfo {
    private static DeviceInfo instance;

    String brand;
    String model;
    String osVersion;
    int screenWidth;
    int screenHeight;

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public void loadDeviceInfo() {
        brand = Build.BRAND;
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        DisplayMetrics metrics = BaseApplication.getInstance().getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
