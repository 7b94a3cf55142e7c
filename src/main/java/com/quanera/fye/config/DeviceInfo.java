package com.quanera.fye.config;

import android.os.Build;

/**
 * Facts about the device, read once the user has agreed to the privacy statement (the screen size
 * is Utils.getDeviceInfo's).
 */
public class DeviceInfo {
    private static DeviceInfo instance;

    String brand;
    String model;
    String osVersion;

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
    }
}
