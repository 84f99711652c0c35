package com.rennevan.sdk.tools;

import android.content.Context;

import com.rennevan.sdk.mid.utils.SharedPreferencesUtils;

/**
 * Boolean flags of the SDK, all kept in the SharedPreferences file "cxwl_sp".
 */
public class CxSpTools {

    private static final String SP_NAME = "cxwl_sp";

    public static void setSharePreferences(Context context, String key, boolean value) {
        SharedPreferencesUtils.setBoolean(context, SP_NAME, key, value);
    }

    /**
     * False when the key has never been set.
     */
    public static boolean getStringKeyForBoolValue(Context context, String key) {
        return SharedPreferencesUtils.getBoolean(context, SP_NAME, key);
    }
}
