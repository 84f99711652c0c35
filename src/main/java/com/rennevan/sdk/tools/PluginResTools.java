package com.rennevan.sdk.tools;

import android.content.Context;

/**
 * Resource ids by name in the given context's package; 0 when there is no such resource.
 */
public class PluginResTools {

    public static int getLayout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
