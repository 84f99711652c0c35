/*
 * Acts as the entry point a game calls for the SDK. It keeps one shared object in instance and
 * forwards each call to the static ISdkInterface held in sdkReuqest. sdkInited must run first. It
 * records the calling Activity and, when sdkReuqest is still unset, builds
 * com.rennevan.sdk.manager.CxManager by reflection, expecting that constructor to fill sdkReuqest.
 * sdkDestroy clears sdkReuqest, after which onResume and onStart do nothing, while onPause or
 * onStop also drop instance so the next getInstace builds a fresh object. Most other calls throw
 * IllegalStateException while instance is null.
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
import com.rennevan.sdk.tools.LogTools;

import java.lang.reflect.Constructor;

import org.json.JSONObject;

public class CxSdkManager implements ISdkOpenInterface {

    public static final String TAG = "CxSdkManager";
    /**
     * Set by the constructor, so the object built last is the one held here; cleared again by
     * onPause or onStop once sdkDestroy has run.
     */
    public static CxSdkManager instance;
    public static int platformId;
    /**
     * sdk请求接口
     */
    protected static ISdkInterface sdkReuqest;
    /**
     * Holds the Activity from the last sdkInited call; null when that call had no info or a
     * context that is not an Activity.
     */
    protected static Activity mCtx;

    /**
     * Registering in instance here is what makes getInstace return this same object afterwards; an
     * object built through a subclass constructor also lands in instance.
     */
    protected CxSdkManager() {
        instance = this;
    }

    /**
     * Builds a new object only while instance is null; the constructor stores it, so later calls
     * return that object until onPause or onStop clear it.
     */
    public static CxSdkManager getInstace() {
        if (instance == null) {
            return new CxSdkManager();
        }
        return instance;
    }


    /**
     * 初始化SDK，通过反射创建CxManager后转发给sdkReuqest
     *
     * @param initInfo
     * @param sdkListener
     */
    public void sdkInited(SDKInitInfo initInfo, OnSDKListener sdkListener) {
        // Set before the null checks, so a null initInfo also clears mCtx. A context that is not
        // an Activity leaves mCtx null, and is then reported like a missing one.
        mCtx = null == initInfo || !(initInfo.getmCtx() instanceof Activity) ? null : (Activity) initInfo.getmCtx();
        LogTools.d("client call: sdkInit()   SDKInitInfo:" + initInfo + "mCtx:" + mCtx);

        if (null == initInfo) {
            LogTools.d("initInfo == null ");
            return;
        }
        if (null == sdkListener) {
            LogTools.d("sdkListener == null ");
            return;
        }
        if (null == mCtx) {
            // -13 is the same code sent below when CxManager cannot be constructed, so the
            // listener cannot tell the two apart.
            sdkListener.onInit(-13);

            LogTools.d("initInfo's context == null ");
            return;
        }

        // Reflection runs only while sdkReuqest is unset, that is on the first init or after
        // sdkDestroy cleared it; a repeat init with it still set goes straight to the forward
        // below.
        if (null == sdkReuqest) {//通过反射创建CxManager
            try {
                Class<?> sdkclient = Class.forName("com.rennevan.sdk.manager.CxManager");
                Constructor<?> con = sdkclient.getDeclaredConstructor();
                // setAccessible lets a non-public no-argument constructor be called; the created
                // object is not kept here, only its effect on sdkReuqest matters.
                con.setAccessible(true);
                con.newInstance();
            }
            catch (Exception ex) {
                ex.printStackTrace();
                // The listener sees the failure as -13, and the method ends here.
                sdkListener.onInit(-13);
                LogTools.d("Exception in init CxManager");
                LogTools.d("Exception in init CxManager = " + ex.getMessage());
                return;
            }
        }

        // If the constructor ran but left sdkReuqest unset, init ends with a NullPointerException
        // instead of a listener callback.
        if (null != sdkReuqest) {
            sdkReuqest.sdkInited(initInfo, sdkListener);
        }
        else {
            throw new NullPointerException("sdkReuqest == null because  please newinstance sdkReqest in CxManager()");
        }
    }

    @Override
    public void sdkLogin() {
        LogTools.d("client call: sdkLogin()");
        if (null == instance) {
            throw new IllegalStateException("please init instance frist ");
        }
        // Only instance is checked; the forward assumes sdkReuqest was filled by sdkInited and has
        // not been cleared by sdkDestroy.
        sdkReuqest.sdkLogin();
    }

    @Override
    public void sdkPay(SDKPaymentInfo paymentInfo) {
        LogTools.d("client call: sdkPay()");
        if (null == instance) {
            throw new IllegalStateException("please init instance frist ");
        }
        sdkReuqest.sdkPay(paymentInfo);
    }

    @Override
    public void sdkLogout() {
        LogTools.d("client call: sdkLogout()");
        if (null == instance) {
            throw new IllegalStateException("please init instance frist ");
        }
        sdkReuqest.sdkLogout();
    }

    @Override
    public void sdkExit() {
        LogTools.d("client call: sdkExit()");
        if (null == instance) {
            throw new IllegalStateException("please init instance frist ");
        }
        // Unlike login or pay, exit quietly does nothing once sdkReuqest has been cleared.
        if (null != sdkReuqest) {
            sdkReuqest.sdkExit();
        }
    }

    @Override
    public void sdkRoleInfo(GameRoleInfo gameRoleInfo) {
        // A null gameRoleInfo throws NullPointerException here, before the instance check is
        // reached.
        LogTools.d("client call: sdkRoleInfo()    GameRoleInfo:" + gameRoleInfo.toString());
        if (null == instance) {
            throw new IllegalStateException("please init instance frist ");
        }
        sdkReuqest.sdkRoleInfo(gameRoleInfo);
    }

    @Override
    public void onResume(Activity act) {
        LogTools.d("client call: onResume() ");
        if (null == instance) {
            LogTools.d("instance == null");
            return;
        }
        // After sdkDestroy the resume is dropped without touching instance, unlike onPause.
        if (null == sdkReuqest) {//sdkDestroy->onResume
            return;
        }

        sdkReuqest.onResume(act);
    }

    @Override
    public void onPause(Activity act) {
        LogTools.d("client call: onPause() ");
        if (null == sdkReuqest) {//sdkDestroy-->onPause
            LogTools.d("onPause---- After sdkDestroy ");
            // Dropping instance here means the next getInstace builds a fresh object; sdkDestroy
            // on its own keeps instance.
            instance = null;
            return;
        }
        sdkReuqest.onPause(act);
    }

    @Override
    public void setcurrentmCtx(Activity activity) {
        if (null == instance) {
            throw new IllegalStateException("please init instance frist ");
        }
        sdkReuqest.setcurrentmCtx(activity);

    }

    @Override
    public void sdkDestroy() {
        LogTools.d("client call: sdkDestroy() ");
        if (null == instance) {
            throw new IllegalStateException("please init instance frist ");
        }
        if (null != sdkReuqest) {
            sdkReuqest.sdkDestroy();
            // Clearing it makes the next sdkInited construct CxManager again, and turns later
            // onPause or onStop calls into the instance reset.
            sdkReuqest = null;
        }
    }

    @Override
    public void onStart(Activity activity) {
        LogTools.d("client call: onStart() ");
        if (null == instance) {
            LogTools.d("instance == null");
            return;
        }
        if (null == sdkReuqest) {//sdkDestroy->onStart
            return;
        }

        sdkReuqest.onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        LogTools.d("client call: onStop() ");
        if (null == sdkReuqest) {//sdkDestroy-->onStop
            LogTools.d("onStop---- After sdkDestroy ");
            // Same reset as in onPause: a stop arriving after sdkDestroy drops instance.
            instance = null;
            return;
        }
        sdkReuqest.onStop(activity);
    }


    @Override
    public void sdkShowGameAssistantUI(int loc_x, int loc_y) {

    }

    @Override
    public void sdkShowGameAssistantUI() {

    }

    @Override
    public void showUserCenter() {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (null == instance) {
            throw new IllegalStateException("please init instance frist ");
        }
        sdkReuqest.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (null == instance) {
            throw new IllegalStateException("please init instance frist ");
        }
        sdkReuqest.onNewIntent(activity, intent);
    }

    @Override
    public void sdkSwitchUser() {
        if (null == instance) {
            throw new IllegalStateException("please init instance frist ");
        }
        LogTools.d("CxSdkAllManager->sdkSwitchUser()");
        sdkReuqest.sdkSwitchUser();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (null == instance) {
            throw new IllegalStateException("please init instance frist ");
        }
        sdkReuqest.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (null == instance) {
            throw new IllegalStateException("please init instance frist ");
        }
        sdkReuqest.onConfigurationChanged(configuration);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (null == instance) {
            throw new IllegalStateException("please init instance frist ");
        }
        sdkReuqest.onSaveInstanceState(outState);
    }

    @Override
    public void sdkDoCommon(int cmdFuncId, JSONObject jsonObject) {

    }


    @Override
    public int sdkIsEnableShareGame() {
        return 0;
    }

    @Override
    public void sdkScanQrcodeToLogin() {

    }
}
