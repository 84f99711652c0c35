package com.rennevan.sdk.event;

import android.app.Activity;

/**
 * Posted when a new account logs in for the first time.
 */
public class RegisterEvent {

    public Activity activity;
    public String loginData;

    public RegisterEvent(Activity activity, String loginData) {
        this.activity = activity;
        this.loginData = loginData;
    }
}
