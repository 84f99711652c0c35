package com.rennevan.sdk.inner.event;

import android.content.Context;

/**
 * Opens the account register dialog.
 */
public class UserRegisterEvent {
    public final Context context;

    public UserRegisterEvent(Context context) {
        this.context = context;
    }
}
