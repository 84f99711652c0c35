package com.rennevan.sdk.inner.event;

import android.content.Context;

/**
 * Opens the account login dialog.
 */
public class UserLoginEvent {
    public final Context context;

    public UserLoginEvent(Context context) {
        this.context = context;
    }
}
