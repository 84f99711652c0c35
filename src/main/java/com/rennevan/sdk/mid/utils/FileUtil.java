/*
 * Prepares an app-named folder with a Debug subfolder on external storage, and reads the debug.txt
 * there as key=value pairs. The static initializer makes the directories once, when the class is
 * first used, and it needs ContextUtil.init to have run before that. Otherwise the package name
 * lookup fails, the exception is caught and the folders stay unset. getLogFile creates the file if
 * it is missing, and readFile parses it into a map.
 */
package com.rennevan.sdk.mid.utils;

import android.os.Environment;

import com.rennevan.sdk.tools.LogTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * 文件操作工具类
 */
public class FileUtil {
    private final static void initDirector() {

        if (!isSDKIn()) {
            LogTools.d("SD card is not in This phone");
            return;
        }
        try {
            // 根目录
            mRootDir = new File(
                    Environment.getExternalStorageDirectory(),
                    ContextUtil.getInstance().getmCtx().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        boolean ret = true;
        if (!mRootDir.exists() || mRootDir.isFile()) {
            // mkdir makes only this one level; if it fails, the Debug folder is never set up.
            ret = mRootDir.mkdir();
        }
        if (!ret) {
            LogTools.d("创建sdkall目录失败");
            return;
        }
        // 创建Log目录
        mLogDir = new File(mRootDir, LOG_FILE);
        ret = true;
        if (!mLogDir.exists() || mLogDir.isFile()) {
            ret = mLogDir.mkdir();
        }
        if (!ret) {
            LogTools.d("创建Log目录失败");
            return;
        }
    }


    /**
     * 判断sd卡是否在
     */
    public static boolean isSDKIn() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取log文件
     */
    public static String getLogFile() throws IOException {
        // mLogDir is set only when initDirector got past both folder steps.
        File file = new File(mLogDir, LOG_FILE_NAME);
        if (file.isFile() && file.exists()) {
            return file.getAbsolutePath();
        } else {
            // createNewFile returns false when the file cannot be made, so callers get null
            // instead of a path.
            if (!file.createNewFile()) {
                LogTools.d("创建Log.txt失败");
                return null;
            } else {
                return file.getAbsolutePath();
            }
        }
    }

    // 根目录
    private static File mRootDir;

    // Log文件目录
    private static File mLogDir;

    public static final String LOG_FILE = "Debug";
    public static final String LOG_FILE_NAME = "debug.txt";

    public static String DEBUGLOG = "debugLog";

    public static HashMap<String, String> readFile(String path) {
        HashMap<String, String> map = new HashMap<String, String>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(path)));
            String line = null;
            while ((line = reader.readLine()) != null) {
                LogTools.d("line: " + line);
                // For example, "debugLog=true" gives key debugLog and value true, while "a=b=c"
                // keeps only b. Lines with no "=" or an empty value are skipped, since split drops
                // trailing empty pieces.
                String[] split = line.split("=");
                if (split.length > 1) {
                    map.put(split[0], split[1]);
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing file or a null path, yields null rather than a
            // partial map.
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }

    static {
        initDirector();
    }
}
