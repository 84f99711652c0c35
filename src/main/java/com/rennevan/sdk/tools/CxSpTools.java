package com.rennevan.sdk.tools;

import android.content.Context;

/**
 * Boolean flags of the SDK, all kept in the SharedPreferences file "cxwl_sp".
 */
public class CxSpTools {

    private static final String SP_NAME = "cxwl_sp";

    public static void setSharePreferences(Context context, String key, boolean value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    /**
     * False when the key has never been set.
     */
    public static boolean getStringKeyForBoolValue(Context context, String key) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
