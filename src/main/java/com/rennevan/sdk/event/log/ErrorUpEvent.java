package com.rennevan.sdk.event.log;

import android.app.Activity;

/**
 * Posted when something goes wrong that should be reported.
 */
public class ErrorUpEvent {

    public Activity activity;
    public String msg;

    public ErrorUpEvent(Activity activity, String msg) {
        this.activity = activity;
        this.msg = msg;
    }
}
