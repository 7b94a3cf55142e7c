/*
 * A static flag, false at every process start until some code sets it, and shared by all screens.
 */
package com.quanera.fye.activity.personal;

/**
 * Whether the user has agreed to the privacy statement in this process.
 */
public class PrivacyUtil {
    public static boolean isAgreePrivacy = false;
}
