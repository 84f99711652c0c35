package com.rennevan.sdk.inner.event;

import android.content.Context;

/**
 * Opens the phone register dialog.
 */
public class PhoneRegisterEvent {
    public final Context context;

    public PhoneRegisterEvent(Context context) {
        this.context = context;
    }
}
