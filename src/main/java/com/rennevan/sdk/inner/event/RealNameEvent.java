package com.rennevan.sdk.inner.event;

import android.content.Context;

/**
 * Opens the real-name (ID card) dialog.
 */
public class RealNameEvent {
    public final Context context;

    public RealNameEvent(Context context) {
        this.context = context;
    }
}
