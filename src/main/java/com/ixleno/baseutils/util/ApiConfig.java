/*
 * Static helpers that build backend addresses and convert between epoch-second text, formatted
 * dates and clock-style durations. getBaseUrl always appends the command path straight after
 * getHost, so the host value must end with a slash.
 */
package com.ixleno.baseutils.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Backend address and the time formats shown by the app. The backend root (getHost) is the JVM
 * system property fye.api.url (default the placeholder host); getBaseUrl is its command endpoint.
 */
public class ApiConfig {

    public static String getHost() {
        return System.getProperty("fye.api.url", "http://main-api.example/");
    }

    public static String getBaseUrl() {
        return getHost() + "rtt2/api.php?c=1017&v=3.0&a=fye";
    }

    /** Epoch seconds (as text) in the given pattern. */
    public static String formatTime(String seconds, String pattern) {
        // Seconds are multiplied by 1000 because Date takes milliseconds; blanks around the text
        // are trimmed, but non-numeric text throws NumberFormatException. The device's default
        // locale decides month and day names.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(seconds.trim()) * 1000));
    }

    /** A duration in milliseconds as mm:ss, or H:mm:ss from one hour on. */
    public static String formatDuration(long millis) {
        // Fractions of a second are dropped: 3725000 ms gives 3725 s, shown as 1:02:05, while
        // 65000 ms gives 01:05.
        long s = millis / 1000;
        if (s >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** A date in the given pattern as epoch seconds (as text); "0" when it does not parse. */
    public static String toTimestamp(String date, String pattern) {
        try {
            // Milliseconds are divided by 1000 to return whole seconds; a null date or pattern
            // ends up in the catch as a NullPointerException.
            return String.valueOf(new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime() / 1000);
        } catch (ParseException | NullPointerException e) {
            return "0";
        }
    }
}
