package com.rennevan.sdk.inner.event;

import android.content.Context;

/**
 * Opens quick register, or visitor login when the init data asks for it.
 */
public class QuickRegisterEvent {
    public final Context context;

    public QuickRegisterEvent(Context context) {
        this.context = context;
    }
}
