package com.rennevan.sdk.inner.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.rennevan.sdk.tools.LogTools;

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
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return info.metaData.get(key).toString();
            }
        } catch (Exception e) {
            LogTools.e("getStringFromMetaData error,e=" + e);
        }
        return "";
    }
}
