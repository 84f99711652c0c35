/*
 * Thin static wrappers around Android SharedPreferences, plus the file names and keys the SDK
 * stores under. Every call opens the named file in private mode, so name picks the file and key
 * picks the entry. Writes use commit, which saves synchronously before returning.
 */
package com.rennevan.sdk.mid.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedPreferencesUtils {

    public static final String EXCEPTION_FILE = "exception";
    public static final String EXCEPTION_FLAG_KEY = "exception_flag";
    public static final String EXCEPTION_MAG_KEY = "exception_MSG";

    public static final String QUERYADDICTION_FILE = "queryaddiction";// 查询是否防沉迷

    // 请求重试时间
    public static final String KEY_REPEAT_TIME = "repeat_time";

    // tokenrefersh
    public static final String PLATFORMINFO_FILE = "token_refersh_time";
    public static final String KEY_IMSI = "imsi";
    public static final String KEY_DOU_ID = "di";

    // logout
    public static final String LOGOUTTIME_FILE = "logoutTime";

    // loginTime
    public static final String LOGINTIME_FILE = "loginTime";

    // onLineTime
    public static final String ONLINE_FILE = "onLineTime";

    //xmlDq
    public static final String XML_DOUID_IMSI_DQ = "dq";
    /**
     * MAC_FILE is a file name and MAC_key the entry inside it, following the name and key pair
     * every method takes.
     */
    public static final String MAC_FILE = "mac_file";
    public static final String MAC_key = "mac_key";

    public static boolean getBoolean(Context context, String name, String key) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                name, Context.MODE_PRIVATE);
        // Absent keys read as false; likewise getString gives "", getInt gives 0 and getLong gives
        // 0, so a stored default cannot be told apart from a missing entry.
        return sharedPreferences.getBoolean(key, false);
    }

    public static String getString(Context context, String name, String key) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                name, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    public static int getInt(Context context, String name, String key) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                name, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);
    }

    public static void setBoolean(Context context, String name, String key,
                                  boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                name, Context.MODE_PRIVATE);
        // Each setter builds a fresh editor for its single value, so two setters called in a row
        // cause two separate disk writes.
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static void setInt(Context context, String name, String key,
                              int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                name, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(key, value).commit();
    }

    /**
     * 设置内容
     *
     * @param context 上下文
     */
    public static void setString(Context context, String name, String key,
                                 String value) {
        // Null or empty values are not written, so the earlier stored value remains and a string
        // cannot be cleared through this method.
        if (!TextUtils.isEmpty(value)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    name, Context.MODE_PRIVATE);
            sharedPreferences.edit().putString(key, value).commit();
        }
    }

    public static void setLong(Context context, String name, String key,
                               long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                name, Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(key, value).commit();
    }

    /**
     * Reading a key stored with a different type, such as one written by setInt, makes
     * SharedPreferences throw ClassCastException.
     */
    public static long getLong(Context context, String name, String key) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                name, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, 0);
    }

}
