package com.rennevan.sdk.mid.listener;

/**
 * The game's callbacks. 0 means success.
 */
public interface OnSDKListener {

    void onInit(int code);

    /**
     * @param userInfoOrMsg a CallbackInfo when code is 0, otherwise a message
     */
    void onLogin(Object userInfoOrMsg, int code);

    void onLogout(int code);

    void onExit(int code);

    void onPay(int code);

    void onChooseSdkExit(boolean flag);
}
