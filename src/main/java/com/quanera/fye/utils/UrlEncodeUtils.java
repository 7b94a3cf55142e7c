/*
 * Encodes text the way JavaScript's encodeURIComponent does. URLEncoder produces form encoding, so
 * its output is adjusted: "+" for a space becomes "%20", and ! ' ( ) ~ are left literal. For
 * example, "a b!" gives "a%20b!".
 */
package com.quanera.fye.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** URL encoding as JavaScript's encodeURIComponent does it. */
public class UrlEncodeUtils {

    public static String encodeURIComponent(String s) {
        try {
            // A literal plus in the input is already "%2B" at this point, so the first replace
            // only affects spaces.
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("%21", "!").replace("%27", "'")
                    .replace("%28", "(").replace("%29", ")").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
