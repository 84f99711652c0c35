/*
 * Locates cxwl_sdk.db in the app's internal files directory, creating it empty when absent, and
 * reports SD card presence through FileUtil.
 */
package com.rennevan.sdk.inner.cache.db.helper;

import android.content.Context;

import com.rennevan.sdk.mid.utils.FileUtil;
import com.rennevan.sdk.tools.LogTools;

import java.io.File;

/**
 * 缓存文件路径
 */
public class FileHelper {
    private static final String DB_NAME = "cxwl_sdk.db";

    /**
     * Creates the (empty) database file if needed; null without a context or on failure.
     */
    public static File getCacheDataFile(Context context) {
        if (context == null) {
            return null;
        }
        File file = new File(context.getFilesDir(), DB_NAME);
        try {
            file.getParentFile().mkdirs();
            // createNewFile does nothing when the file exists, so an existing database is kept; an
            // exception is only logged and the File is still returned.
            file.createNewFile();
        } catch (Exception e) {
            LogTools.e("create cache data file error,e=" + e);
        }
        return file;
    }

    public static boolean hasSdCard() {
        return FileUtil.isSDKIn();
    }
}
