/*
 * The contract a channel adapter fulfils for CxSdkManager. sdkInited hands over the init context
 * and the game's OnSDKListener. Every other call returns void apart from sdkIsEnableShareGame, and
 * OnSDKListener has matching onLogin, onPay, onLogout and onExit callbacks. The lifecycle hooks
 * mirror the Activity callbacks.
 */
package com.rennevan.sdk.mid.frame;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.rennevan.sdk.mid.entity.sdkall.GameRoleInfo;
import com.rennevan.sdk.mid.entity.sdkall.SDKInitInfo;
import com.rennevan.sdk.mid.entity.sdkall.SDKPaymentInfo;
import com.rennevan.sdk.mid.listener.OnSDKListener;

/**
 * A channel adapter, as CxSdkManager drives it.
 */
public interface ISdkInterface {

    void sdkInited(SDKInitInfo initInfo, OnSDKListener listener);

    /**
     * Swaps the Activity the adapter works against, for example when the game moves to a new one
     * after init.
     */
    void setcurrentmCtx(Activity activity);

    void sdkLogin();

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onReStart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void sdkPay(SDKPaymentInfo payInfo);

    void sdkLogout();

    void sdkExit();

    void sdkRoleInfo(GameRoleInfo gameinfo);

    void sdkDestroy();

    /**
     * This call and the two after it carry no Activity, so an adapter can only use an Activity it
     * already holds.
     */
    void onConfigurationChanged(Configuration newConfig);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onSaveInstanceState(Bundle outState);

    void sdkSwitchUser();

    void showUserCenter();

    /**
     * Returns an int rather than a boolean; this interface does not define its values.
     */
    int sdkIsEnableShareGame();
}
