/*
 * Holds the SDK's shared state in one lazily created instance: the current Activity and its
 * Application, device and app info, plus init and login data that other code sets. init(Activity)
 * must run before getApplication, getDeviceInfo or getAppInfo return anything but null, and it
 * reads assets through the new CxAppInfo.
 */
package com.rennevan.sdk.inner.info;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import com.rennevan.sdk.inner.bean.InitData;
import com.rennevan.sdk.inner.bean.LoginData;

public class CxSdkInfo {
    public static final String SDK_VERSION = "0.0.3";
    public static String platform_version = "";

    private Application application;
    private Activity activity;
    private CxDeviceInfo deviceInfo;
    private CxAppInfo appInfo;
    private InitData initData;
    private LoginData loginData;

    @SuppressLint("StaticFieldLeak")
    private static CxSdkInfo instance;

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static CxSdkInfo getInstance() {
        if (instance == null) {
            instance = new CxSdkInfo();
        }
        return instance;
    }

    public LoginData getLoginData() {
        return loginData;
    }

    public void setLoginData(LoginData loginData) {
        this.loginData = loginData;
    }

    public CxAppInfo getAppInfo() {
        return appInfo;
    }

    public CxDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public InitData getInitData() {
        return initData;
    }

    public void setInitData(InitData initData) {
        this.initData = initData;
    }

    /**
     * Calling init again replaces the stored activity and rebuilds both info objects, so the ad
     * mark is resolved again from assets and the media channel.
     */
    public void init(Activity activity){
        this.activity = activity;
        this.application = activity.getApplication();
        deviceInfo = new CxDeviceInfo(activity);
        appInfo = new CxAppInfo(activity);
    }

    public Activity getActivity() {
        return activity;
    }

    public Application getApplication() {
        return application;
    }
}
