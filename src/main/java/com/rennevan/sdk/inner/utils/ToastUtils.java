/*
 * Short and long toasts share one helper that posts the toast to the main thread.
 */
package com.rennevan.sdk.inner.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts from any thread; a null context or message shows nothing.
 */
public class ToastUtils {

    public static void showShort(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    private static void show(final Context context, final String message, final int duration) {
        if (context == null || message == null) {
            return;
        }
        // Posting lets worker threads show toasts, since a Toast needs a Looper; the toast appears
        // after the current main-thread work.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The application context keeps the toast from holding an activity.
                Toast.makeText(context.getApplicationContext(), message, duration).show();
            }
        });
    }
}
