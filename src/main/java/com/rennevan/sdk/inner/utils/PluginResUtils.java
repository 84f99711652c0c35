/*
 * Resolves resources by name and type against PluginHelper's resources and package name, then
 * loads layouts and strings by that id. Every lookup goes through getIdentifier.
 */
package com.rennevan.sdk.inner.utils;

import android.content.res.XmlResourceParser;

import com.rennevan.sdk.plugin.PluginHelper;

/**
 * Looks resources up by name in PluginHelper's resources (the host's when no plugin is loaded).
 */
public class PluginResUtils {

    public static int getIdentifier(String name, String type) {
        PluginHelper helper = PluginHelper.getInstance();
        // Returns 0 when the name is not found; getLayout and getString then throw
        // Resources.NotFoundException.
        return helper.getResources().getIdentifier(name, type, helper.getPackageInfo().packageName);
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getStyle(String name) {
        return getIdentifier(name, "style");
    }

    public static XmlResourceParser getLayout(String name) {
        return PluginHelper.getInstance().getResources().getLayout(getIdentifier(name, "layout"));
    }

    public static String getString(String name) {
        return PluginHelper.getInstance().getResources().getString(getIdentifier(name, "string"));
    }
}
