package com.rennevan.sdk.tools;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.Map;

public class PropertiesTools {

    /**
     * Reads an assets properties file into a new T, setting each String field whose name is a
     * key. Null when the file is missing or T cannot be built.
     */
    public static <T> T parse(Context context, String assetFile, Class<T> clazz) {
        Map<String, String> config = getAssetPropConfig(context, assetFile);
        if (config == null) {
            return null;
        }
        try {
            T bean = clazz.getDeclaredConstructor().newInstance();
            for (Field field : clazz.getDeclaredFields()) {
                if (field.getType() == String.class && config.containsKey(field.getName())) {
                    field.setAccessible(true);
                    field.set(bean, config.get(field.getName()));
                }
            }
            return bean;
        } catch (Exception e) {
            LogTools.e("parse " + assetFile + " error:" + e);
            return null;
        }
    }

    /**
     * The key/value pairs of an assets properties file; null when it is missing.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String assetFile) {
        return CxPackageTools.getAssetPropConfig(context, assetFile);
    }
}
