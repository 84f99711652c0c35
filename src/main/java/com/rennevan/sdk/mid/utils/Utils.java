package com.rennevan.sdk.mid.utils;

import android.content.Context;

import com.rennevan.sdk.tools.CxPackageTools;

public class Utils {

    /**
     * Reads a boolean meta-data value of the application; false when it is absent.
     */
    public static boolean getbooleanMeTaData(Context context, String key) {
        return CxPackageTools.getMetaData(context).getBoolean(key, false);
    }
}
