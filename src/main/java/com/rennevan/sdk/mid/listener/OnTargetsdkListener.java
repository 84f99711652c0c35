/*
 * Success and failure pairs for pay, login, init, logout and exit. Each failure carries a message
 * and code, and login has a second, own-platform success that delivers LoginData instead of
 * CallbackInfo.
 */
package com.rennevan.sdk.mid.listener;

import com.rennevan.sdk.inner.bean.LoginData;
import com.rennevan.sdk.mid.entity.sdkall.CallbackInfo;

/**
 * Channel results handed to the frame.
 */
public interface OnTargetsdkListener {

    void onPaySuccess(String sdkOrderId);

    void onPayFail(String msg, int code);

    void onLoginSuccess(CallbackInfo callbackInfo);

    void onSelfPlatformLoginSuccess(LoginData loginData);

    void onLoginFail(String msg, int code);

    void onInitSuccess();

    void onInitFail(String msg, int code);

    void onLogoutSuccess();

    void onLogoutFail(String msg, int code);

    void onExitSuccess();

    void onExitFail(String msg, int code);
}
