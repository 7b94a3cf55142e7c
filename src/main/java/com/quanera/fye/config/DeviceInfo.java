/*
 * A lazily created, synchronized singleton; getInstance always returns the same object, and
 * loadDeviceInfo reads and stores nothing.
 */
package com.quanera.fye.config;

/**
 * Called once the user has agreed to the privacy statement; the app reads no device facts of its
 * own here (the screen size is Utils.getDeviceInfo's).
 */
public class DeviceInfo {
    private static DeviceInfo instance;

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public void loadDeviceInfo() {
    }
}
