/*
 * Builds rounded, press-sensitive backgrounds from colours. Despite the class name it stores no
 * bitmaps, and its shared, lazily created instance holds no state.
 */
package com.rennevan.sdk.mid.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class BitmapCache {

    private static BitmapCache instance;

    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    /**
     * A rounded background: pressedColor while pressed, normalColor otherwise. A strokeWidth
     * above 0 draws a border in the same colour.
     */
    public Drawable getStateListDrawableColor(int normalColor, int pressedColor, int cornerRadius, int strokeWidth) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, rounded(pressedColor, cornerRadius, strokeWidth));
        // The empty state set matches any state, and StateListDrawable uses the first match. This
        // entry must therefore stay after the pressed one, or the pressed colour never shows.
        drawable.addState(new int[]{}, rounded(normalColor, cornerRadius, strokeWidth));
        return drawable;
    }

    private GradientDrawable rounded(int color, int cornerRadius, int strokeWidth) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        // setCornerRadius takes pixels, so a radius in dp needs DimensionUtil.dip2px first.
        shape.setCornerRadius(cornerRadius);
        if (strokeWidth > 0) {
            shape.setStroke(strokeWidth, color);
        }
        return shape;
    }
}
