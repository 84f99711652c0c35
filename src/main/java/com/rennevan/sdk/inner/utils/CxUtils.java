package com.rennevan.sdk.inner.utils;

import android.content.Context;

import com.rennevan.sdk.tools.CxPackageTools;

/**
 * 通用工具
 */
public class CxUtils {

    /**
     * Resource id by type and name in the host package, 0 if absent.
     */
    public static int reflectResId(String type, String name) {
        return PluginResUtils.getIdentifier(name, type);
    }

    /**
     * Application meta-data as text, "" if absent.
     */
    public static String getStringFromMetaData(Context context, String key) {
        Object value = CxPackageTools.getMetaData(context).get(key);
        return value != null ? value.toString() : "";
    }
}
