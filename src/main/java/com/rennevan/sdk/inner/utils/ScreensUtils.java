/*
 * Gives screen sizes in pixels from the activity's default display, and a dp-to-pixel conversion
 * passed on to DimensionUtil.
 */
package com.rennevan.sdk.inner.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.rennevan.sdk.mid.utils.DimensionUtil;

/**
 * 屏幕尺寸
 */
public class ScreensUtils {

    public static int getScreenWidth(Activity activity) {
        return getMetrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return getMetrics(activity).heightPixels;
    }

    private static DisplayMetrics getMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Display.getMetrics leaves out system decorations such as the navigation bar, so the
        // height can be below the physical screen height.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static int dip2px(Context context, int dp) {
        return DimensionUtil.dip2px(context, dp);
    }
}
