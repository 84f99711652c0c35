/*
 * The game-facing API. It has largely the same calls as ISdkInterface but no init method and no
 * onReStart. It adds the game assistant UI, a generic command entry and QR-code login.
 */
package com.rennevan.sdk.mid.frame;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.rennevan.sdk.mid.entity.sdkall.GameRoleInfo;
import com.rennevan.sdk.mid.entity.sdkall.SDKPaymentInfo;

import org.json.JSONObject;

/**
 * The API a game calls.
 */
public interface ISdkOpenInterface {

    void sdkLogin();

    void sdkPay(SDKPaymentInfo paymentInfo);

    void sdkLogout();

    void sdkExit();

    void sdkRoleInfo(GameRoleInfo gameRoleInfo);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void setcurrentmCtx(Activity activity);

    void sdkDestroy();

    void onStart(Activity activity);

    void onStop(Activity activity);

    /**
     * This overload takes a screen position; the overload below takes none.
     */
    void sdkShowGameAssistantUI(int loc_x, int loc_y);

    void sdkShowGameAssistantUI();

    void showUserCenter();

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void sdkSwitchUser();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Configuration configuration);

    void onSaveInstanceState(Bundle outState);

    /**
     * A generic entry: cmdFuncId selects the command and the JSONObject carries its arguments, for
     * calls without a dedicated method.
     */
    void sdkDoCommon(int cmdFuncId, JSONObject jsonObject);

    int sdkIsEnableShareGame();

    void sdkScanQrcodeToLogin();
}
