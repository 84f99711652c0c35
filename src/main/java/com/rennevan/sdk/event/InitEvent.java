/*
 * Carries whether init succeeded, its message, and the device and init data as strings, with the
 * Activity it concerns; subscribers read the public fields directly.
 */
package com.rennevan.sdk.event;

import android.app.Activity;

/**
 * Posted after the own server's init answer.
 */
public class InitEvent {

    public Activity activity;
    public boolean isSuccess;
    public String msg;
    public String deviceData;
    public String initData;

    public InitEvent(Activity activity, boolean isSuccess, String msg, String deviceData, String initData) {
        this.activity = activity;
        this.isSuccess = isSuccess;
        this.msg = msg;
        this.deviceData = deviceData;
        this.initData = initData;
    }
}
