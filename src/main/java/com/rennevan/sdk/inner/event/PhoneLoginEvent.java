package com.rennevan.sdk.inner.event;

import android.content.Context;

/**
 * Opens the phone login dialog.
 */
public class PhoneLoginEvent {
    public final Context context;

    public PhoneLoginEvent(Context context) {
        this.context = context;
    }
}
