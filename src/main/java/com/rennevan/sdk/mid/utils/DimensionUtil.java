/*
 * Converts dp to pixels, rounding half up: 3 dp at density 1.5 gives 4.5, plus 0.5 is 5.0, cast to
 * 5.
 */
package com.rennevan.sdk.mid.utils;

import android.content.Context;

public class DimensionUtil {

    public static int dip2px(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
