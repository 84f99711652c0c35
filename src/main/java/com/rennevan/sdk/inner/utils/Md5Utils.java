/*
 * Computes request signatures: the sorted parameters are joined into text, HttpManager.MD5Key is
 * appended, and the result is hashed with MD5 into 32 lowercase hex characters.
 */
package com.rennevan.sdk.inner.utils;

import com.rennevan.sdk.inner.net.HttpManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.SortedMap;

/**
 * 请求签名
 */
public class Md5Utils {

    /**
     * k=v pairs in key order joined by "&" (without gamesign and null values), then
     * "&key=" + MD5Key; lowercase hex MD5 of that text.
     */
    public static String sign(SortedMap<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if ("gamesign".equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            // For {a=1, b=2} the text is a=1&b=2&key= followed by the key; an empty map gives
            // &key= with a leading &.
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(entry.getKey()).append("=").append(entry.getValue());
        }
        builder.append("&key=").append(HttpManager.MD5Key);
        return md5(builder.toString());
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0-255 so %02x prints two digits,
                // for example -1 as ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
