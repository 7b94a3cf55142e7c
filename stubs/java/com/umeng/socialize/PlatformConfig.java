// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize), which no public Maven registry serves.
// Keeps the platform keys the app configures.
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinId;
    static String weixinSecret;
    static String fileProvider;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setWXFileProvider(String authority) {
        fileProvider = authority;
    }
}
