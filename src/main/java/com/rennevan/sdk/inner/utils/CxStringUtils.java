/*
 * Generates random account names and passwords from one pool of 24 lowercase letters and 8 digits,
 * which leaves out l, o, 0 and 1.
 */
package com.rennevan.sdk.inner.utils;

import java.util.Random;

/**
 * 随机账号密码
 */
public class CxStringUtils {
    private static final String LETTERS = "abcdefghijkmnpqrstuvwxyz";
    private static final String CHARS = LETTERS + "23456789";
    private static final Random RANDOM = new Random();

    /**
     * "cx" and 8 random characters: 10 characters, within the 6-18 account limit.
     */
    public static String randomAccount() {
        return "cx" + random(CHARS, 8);
    }

    /**
     * 8 characters, within the 6-14 password limit.
     */
    public static String randomPassword() {
        return random(CHARS, 8);
    }

    /**
     * Each character is drawn independently and uniformly from chars by one shared Random; 8 draws
     * over 32 characters give 32^8 possible strings.
     */
    private static String random(String chars, int length) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return builder.toString();
    }
}
