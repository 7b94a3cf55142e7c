/*
 * Null-safe string checks. isNumeric accepts ASCII digits only, so "12" passes while "-1", "1.5"
 * and "" fail.
 */
package com.quanera.fye.utils;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** True for a non-empty string of digits only. */
    public static boolean isNumeric(String s) {
        return isNotEmpty(s) && s.matches("[0-9]+");
    }
}
