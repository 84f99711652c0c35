/*
 * Holds only the Activity the logout came from.
 */
package com.rennevan.sdk.event;

import android.app.Activity;

/**
 * Posted after a logout.
 */
public class LogoutEvent {

    public Activity activity;

    public LogoutEvent(Activity activity) {
        this.activity = activity;
    }
}
