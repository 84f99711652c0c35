/*
 * Adapts CxSdk to the generic CxBaseMainRequest contract. The base class's calls for lifecycle,
 * login, logout, payment and exit are forwarded to CxSdk, using the inherited mCtx as the
 * Activity. sdkOncreate installs a single listener that turns each CxSdk result into the matching
 * call on getTargetsdkListener. sdkRoleInfo keeps the latest role so sdkPay can fill server and
 * level fields.
 */
package com.rennevan.sdk.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.rennevan.sdk.CxPayParams;
import com.rennevan.sdk.CxSdk;
import com.rennevan.sdk.inner.bean.LoginData;
import com.rennevan.sdk.inner.bean.OrderData;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.listener.CxSdkListener;
import com.rennevan.sdk.mid.entity.sdkall.GameRoleInfo;
import com.rennevan.sdk.mid.entity.sdkall.SDKPaymentInfo;
import com.rennevan.sdk.mid.frame.CxBaseMainRequest;
import com.rennevan.sdk.mid.listener.OnTargetsdkListener;
import com.rennevan.sdk.tools.LogTools;
import com.rennevan.sdk.verify.CxToken;

public class CxRequest extends CxBaseMainRequest {
    public static final String TAG = CxRequest.class.getSimpleName();
    private GameRoleInfo roleInfo;



    private CxRequest(Context ctx) {
        super(ctx);
    }

    private static CxRequest instance;

    /**
     * Lazy singleton without locking: only the first call's context is used, and later contexts
     * are ignored.
     */
    public static CxRequest getInstance(Context ctx) {
        Log.e(TAG,"----------------------- CxRequest getInstance -------------------------");
        if (instance == null) {
            instance = new CxRequest(ctx);
        }
        return instance;
    }


    @Override
    public String getSDKVersionName() {
        return "2.0.1";
    }

    @Override
    public int getTargetPlatformId() {
        return 99;
    }

    @Override
    public boolean isexitbyExitView() {
        return true;
    }

    @Override
    public void onActivityResult(Activity ctx, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(ctx, requestCode, resultCode, data);
        CxSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onNewIntent(Activity ctx, Intent intent) {
        super.onNewIntent(ctx, intent);
        CxSdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onPause(Activity ctx) {
        super.onPause(ctx);
        CxSdk.getInstance().onPause(ctx);
    }

    @Override
    public void onReStart(Activity ctx) {
        super.onReStart(ctx);
        CxSdk.getInstance().onRestart(ctx);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // mCtx is cast to Activity here and in other calls, so it must hold an Activity or a
        // ClassCastException is thrown.
        CxSdk.getInstance().onRequestPermissionResult((Activity) mCtx, requestCode, permissions, grantResults);
    }

    @Override
    public void onResume(Activity ctx) {
        super.onResume(ctx);
        CxSdk.getInstance().onResume(ctx);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart(Activity ctx) {
        super.onStart(ctx);
        CxSdk.getInstance().onStart(ctx);
    }

    @Override
    public void onStop(Activity ctx) {
        super.onStop(ctx);
        CxSdk.getInstance().onStop(ctx);
    }

    @Override
    public void removeToolFloat(Activity ctx) {

    }

    @Override
    public void sdkDestroy() {
        super.sdkDestroy();
        CxSdk.getInstance().onDestroy((Activity) mCtx);
    }

    @Override
    public int sdkIsEnableShareGame() {
        return 0;
    }

    /**
     * CxSdkInfo is initialised before CxSdk so it is ready when the SDK starts; all results from
     * CxSdk come back only through the listener below.
     */
    @Override
    public void sdkOncreate() {
        Log.e(TAG,"----------------------- CxRequest sdkOncreate -------------------------");


        CxSdkInfo.getInstance().init((Activity) mCtx);
        CxSdk.getInstance().init((Activity) mCtx, true, new CxSdkListener() {

            @Override
            public void onExitSuccess(int code, String message) {
                Log.d(TAG, "onExitSDK,code=" + code);
                getTargetsdkListener().onExitSuccess();
            }

            @Override
            public void onInitFail(int code, String message) {
                LogTools.d("SDK初始化失败：\ncode=" + code + "\nmsg=" + message);

                Log.e(TAG,"onInitResult fail");
                // Note the order change: CxSdk gives code then message, while the target listener
                // takes message then code.
                getTargetsdkListener().onInitFail(message, code);


            }

            @Override
            public void onInitSuccess() {
                LogTools.d("SDK初始化成功");
                getTargetsdkListener().onInitSuccess();
            }

            @Override
            public void onLoginFail(int code, String message) {
                LogTools.d("SDK登录失败：\ncode=" + code + "\nmsg=" + message);

                Log.e(TAG,"onLoginResult fail");

                getTargetsdkListener().onLoginFail(message, code);



            }

            @Override
            public void onLoginSuccess(CxToken mToken) {
                String message = "onLoginResult success\n" +
                        "platform_uid: " + mToken.getSy_userid() + "\n" +
                        "userName: " + mToken.getSy_username();
                LogTools.d("SDK登录成功：\n" + message);
                Log.d(TAG, message);
                LoginData logindata = new LoginData();
                logindata.setAccessToken(mToken.getSy_access_token());
                logindata.setUserId(mToken.getSy_userid());
                logindata.setUserName(mToken.getSy_username());
                logindata.setActivity_sate(mToken.getActivity_sate());
                getTargetsdkListener().onSelfPlatformLoginSuccess(logindata);


            }

            @Override
            public void onLogoutSuccess() {
                LogTools.d("onLogoutSuccess");

                getTargetsdkListener().onLogoutSuccess();
            }

            @Override
            public void onPayFail(int code, String message) {
                LogTools.d("SDK支付失败：\ncode=" + code + "\nmsg=" + message);

                Log.e(TAG,"onPayResult fail");
                getTargetsdkListener().onPayFail(message, code);

            }

            @Override
            public void onPaySuccess(String outOrderNo) {
                LogTools.d("SDK支付成功");
                Log.d(TAG, "onPayResult success:" + outOrderNo);

                getTargetsdkListener().onPaySuccess(outOrderNo);
            }
        });

    }


    /**
     * Needs sdkRoleInfo to have run first, else roleInfo is null; the role level must be an
     * integer string, e.g. "35" becomes 35, while a non-numeric level throws
     * NumberFormatException.
     */
    @Override
    public void sdkPay(SDKPaymentInfo payinfo) {
        CxPayParams cxpayparam = new CxPayParams();
        cxpayparam.setPrice(payinfo.getMoney());
        cxpayparam.setRoleId(payinfo.getRoleId());
        cxpayparam.setRoleName(payinfo.getRoleName());
        cxpayparam.setRoleLevel(Integer.parseInt(roleInfo.getRolelevel()));
        cxpayparam.setServerId(roleInfo.getServer_id());
        cxpayparam.setServerName(roleInfo.getServer_name());
        cxpayparam.setProductId(payinfo.getProductId());
        cxpayparam.setProductName(payinfo.getProductName());
        cxpayparam.setProductDesc(payinfo.getProductDesc());
        cxpayparam.setOrderID(payinfo.getCpOrderId());
        cxpayparam.setExtension("1223");
        CxSdk.getInstance().pay((Activity) mCtx, cxpayparam);
    }

    @Override
    public void sdkRoleInfo(GameRoleInfo gameRoleinfo) {
        super.sdkRoleInfo(gameRoleinfo);
        // Kept so that the next payment uses this role's server and level.
        roleInfo = gameRoleinfo;
    }


    @Override
    public void sdkSwitchUser() {
        // Switching user is done purely as a logout.
        CxSdk.getInstance().logout((Activity) mCtx);
    }

    @Override
    public void showToolFloat(Activity context) {

    }

    @Override
    public void showUserCenter() {

    }

    @Override
    public void targetSDkPay(SDKPaymentInfo payinfo, OrderData orderData, OnTargetsdkListener onTargetsdkListener) {

    }

    @Override
    public void targetSdkInit(OnTargetsdkListener onTargetsdkListener) {
        // Reports onInit(0) at once without calling CxSdk; the SDK itself is started in
        // sdkOncreate.
        getmSdkListener().onInit(0);
    }

    @Override
    public void targetsdkExit(OnTargetsdkListener onTargetsdkListener) {
        // The outcome comes back through onExitSuccess in the listener set in sdkOncreate.
        CxSdk.getInstance().exitSDK((Activity) mCtx);

    }

    @Override
    public void targetsdkLogin(OnTargetsdkListener onTargetsdkListener) {
        // The result arrives later through onLoginSuccess or onLoginFail, not through the listener
        // passed in.
        CxSdk.getInstance().login((Activity) mCtx);
    }

    @Override
    public void targetsdkLogout(OnTargetsdkListener onTargetsdkListener) {
        CxSdk.getInstance().logout((Activity) mCtx);

    }
}
