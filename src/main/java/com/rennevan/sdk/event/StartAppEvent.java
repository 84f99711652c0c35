package com.rennevan.sdk.event;

import android.app.Activity;

/**
 * Posted once init has succeeded.
 */
public class StartAppEvent {

    public Activity activity;

    public StartAppEvent(Activity activity) {
        this.activity = activity;
    }
}
