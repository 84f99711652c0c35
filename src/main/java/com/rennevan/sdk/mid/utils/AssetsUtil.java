package com.rennevan.sdk.mid.utils;

import android.content.Context;

import com.rennevan.sdk.tools.CxPackageTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AssetsUtil {

    private static final String SPLASH_FOLDER = "cxwl_splash";
    private static final String CONFIG_FILE = "cxwl_config.properties";

    /**
     * Asset paths of the splash images in assets/cxwl_splash, sorted by name; empty when there
     * are none.
     */
    public static List<String> getSplashFile(Context context) {
        List<String> files = new ArrayList<>();
        try {
            String[] names = context.getAssets().list(SPLASH_FOLDER);
            if (names != null) {
                for (String name : names) {
                    files.add(SPLASH_FOLDER + "/" + name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(files);
        return files;
    }

    /**
     * A value of assets/cxwl_config.properties; null when the file or the key is missing.
     */
    public static String getVauleInConfig(Context context, String key) {
        Map<String, String> config = CxPackageTools.getAssetPropConfig(context, CONFIG_FILE);
        return config == null ? null : config.get(key);
    }
}
