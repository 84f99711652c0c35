package com.rennevan.sdk.event;

import android.app.Activity;

/**
 * Posted after a login, with the LoginData text.
 */
public class LoginEvent {

    public Activity activity;
    public String loginData;

    public LoginEvent(Activity activity, String loginData) {
        this.activity = activity;
        this.loginData = loginData;
    }
}
