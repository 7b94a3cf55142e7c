/*
 * All four public methods run through one cipher builder and one encode/decode pair, which differ
 * only in the mode flag. Every exception is caught and turned into null, so callers must check the
 * result for null. socketEncrypt adds URL encoding on top of the ECB form.
 */
package com.quanera.fye.utils;

import android.util.Base64;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES + Base64 text encoding. encrypt/decrypt: DES/ECB/PKCS5Padding; encrypt2/decrypt2:
 * DES/CBC/PKCS5Padding with the key as IV. The key is the UTF-8 text zero-padded or cut to 8 bytes.
 * A null result means the input could not be processed.
 */
public class Base64DES {

    private static byte[] key8(String key) {
        // A key longer than 8 bytes is cut, which can split a multi-byte UTF-8 character. A
        // shorter key is padded with zero bytes, so "abc" and "abc" followed by one zero character
        // give the same key.
        return Arrays.copyOf((key == null ? "" : key).getBytes(StandardCharsets.UTF_8), 8);
    }

    private static Cipher cipher(int mode, String key, boolean cbc) throws Exception {
        byte[] k = key8(key);
        Cipher cipher = Cipher.getInstance(cbc ? "DES/CBC/PKCS5Padding" : "DES/ECB/PKCS5Padding");
        if (cbc) {
            // The IV is the key itself, so encrypt2 of one text under one key always gives the
            // same output.
            cipher.init(mode, new SecretKeySpec(k, "DES"), new IvParameterSpec(k));
        } else {
            cipher.init(mode, new SecretKeySpec(k, "DES"));
        }
        return cipher;
    }

    private static String encode(String data, String key, boolean cbc) {
        try {
            // A null data throws NullPointerException here, which the catch turns into null.
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key, cbc).doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    private static String decode(String data, String key, boolean cbc) {
        try {
            // trim drops surrounding spaces and newlines first. Malformed Base64 throws
            // IllegalArgumentException, and a wrong key usually fails at padding; both end as
            // null.
            byte[] in = Base64.decode(data.trim(), Base64.NO_WRAP);
            return new String(cipher(Cipher.DECRYPT_MODE, key, cbc).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static String encrypt(String data, String key) {
        return encode(data, key, false);
    }

    public static String decrypt(String data, String key) {
        return decode(data, key, false);
    }

    public static String encrypt2(String data, String key) {
        return encode(data, key, true);
    }

    public static String decrypt2(String data, String key) {
        return decode(data, key, true);
    }

    /** Token for the socket URL: encrypt(data, key), URL-encoded for a query value. */
    public static String socketEncrypt(String data, String key) {
        try {
            // If encrypt gives null, URLEncoder.encode throws and the catch returns null, so a
            // null token always means encryption failed.
            return URLEncoder.encode(encrypt(data, key), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
