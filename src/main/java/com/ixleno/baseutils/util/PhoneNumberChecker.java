/*
 * Static format checks by regular expression; matches() must cover the whole string, so any
 * leading or trailing character fails.
 */
package com.ixleno.baseutils.util;

/** Phone number formats, and the preset account number the login screens compare against. */
public class PhoneNumberChecker {

    /** No preset account number is configured, so every number goes through the SMS code. */
    private static final String PRESET_PHONE = "";

    /** A mainland China mobile number: 11 digits starting 13-19. */
    public static boolean isChineseMobile(String phone) {
        // For example 13812345678 passes, while 12812345678 or a 12-digit number fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isValid(String phone) {
        return isChineseMobile(phone);
    }

    public static boolean isValidPhone(String phone) {
        return isChineseMobile(phone);
    }

    /** A plain decimal number such as "5" or "0.5". */
    public static boolean isValidNumber(String s) {
        // Digits with an optional fraction part: "5.", ".5", "-1" and "1e3" all fail.
        return s != null && s.matches("\\d+(\\.\\d+)?");
    }

    public static String getLastPhone() {
        return PRESET_PHONE;
    }

    public static String getSavedPhone() {
        return PRESET_PHONE;
    }
}
