/*
 * Posted on EventBus and handled by CxRouter.onAutoLogin. That method builds a CxAutoLoginDialog
 * from the activity, the cached LoginInfo and the callback, in that order, and shows it on the
 * main thread.
 */
package com.rennevan.sdk.inner.event;

import android.app.Activity;

import com.rennevan.sdk.inner.bean.LoginInfo;
import com.rennevan.sdk.inner.dialog.CxAutoLoginDialog;

/**
 * Opens the auto login dialog for a cached account.
 */
public class CxAutoLoginEvent {
    public final Activity activity;
    public final LoginInfo loginInfo;
    public final CxAutoLoginDialog.SySwiAccountCallBack callBack;

    public CxAutoLoginEvent(Activity activity, LoginInfo loginInfo, CxAutoLoginDialog.SySwiAccountCallBack callBack) {
        this.activity = activity;
        this.loginInfo = loginInfo;
        this.callBack = callBack;
    }
}
