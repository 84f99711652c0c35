/*
 * Singleton front that the game calls. init registers the game's listener with CxSdkSubject,
 * readies the plugin loader and asks the server for init data, which on success is stored in
 * CxSdkInfo before result 1 is reported. login, logout and pay are handed straight to CxLoginImpl
 * and CxPayImpl. Lifecycle callbacks become LifecycleEvents on the default EventBus;
 * onActivityResult and onNewIntent, which get no Activity, use getGameActivity.
 */
package com.rennevan.sdk;

import android.app.Activity;
import android.content.Intent;

import com.rennevan.sdk.event.LifecycleEvent;
import com.rennevan.sdk.inner.bean.InitData;
import com.rennevan.sdk.inner.impl.CxLoginImpl;
import com.rennevan.sdk.inner.impl.CxPayImpl;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.net.api.InitApi;
import com.rennevan.sdk.inner.net.callback.CxHttpCallback;
import com.rennevan.sdk.listener.CxSdkListener;
import com.rennevan.sdk.plugin.PluginHelper;
import com.rennevan.sdk.subject.CxLifecycleSubject;
import com.rennevan.sdk.subject.CxSdkSubject;
import com.rennevan.sdk.tools.CxSpTools;
import com.rennevan.sdk.tools.LogTools;
import com.rennevan.sdk.tools.PermissionsTools;

import org.greenrobot.eventbus.EventBus;

/**
 * Entry point of the own platform. Results reach the listener given to init through
 * CxSdkSubject; the codes are listed in CxSdkListener.
 */
public class CxSdk {

    /**
     * Made on the first getInstance and never reset, so gameActivity and listener last as long as
     * the process.
     */
    private static CxSdk instance;
    private Activity gameActivity;
    private CxSdkListener listener;

    public static CxSdk getInstance() {
        if (instance == null) {
            instance = new CxSdk();
        }
        return instance;
    }

    /**
     * The Activity given to init, or CxSdkInfo's when the own platform was not initialised.
     */
    public Activity getGameActivity() {
        return gameActivity != null ? gameActivity : CxSdkInfo.getInstance().getActivity();
    }

    /**
     * Reports 1 when the server's init answer arrives, 2 when it fails. A repeated init replaces
     * the earlier listener.
     */
    public void init(final Activity activity, boolean isDebug, CxSdkListener sdkListener) {
        gameActivity = activity;
        // A static switch shared by the whole SDK; each init overwrites it.
        LogTools.IS_DEBUG = isDebug;
        // Must run before listener is reassigned: it unsubscribes the listener of an earlier init,
        // which would otherwise keep receiving every later result. On the first call the field is
        // still null.
        CxSdkSubject.getInstance().removeListener(listener);
        listener = sdkListener;
        CxSdkSubject.getInstance().addListener(sdkListener);

        // The plugin loader must be ready before the ProxyActivity that CxBaseMainRequest started
        // is created.
        PluginHelper.getInstance().init(activity, false);

        // 1 until the first successful init.
        int isInstall = CxSpTools.getStringKeyForBoolValue(activity, "cxwl_activate") ? 0 : 1;
        // The answer arrives through the callback, not as a return value, so init returns before
        // result 1 or 2 is reported.
        InitApi.initSDK(activity, isInstall, new CxHttpCallback<InitData>() {
            @Override
            public void onSuccess(InitData data) {
                LogTools.d("Init success,data=" + data);
                CxSpTools.setSharePreferences(activity, "cxwl_activate", true);
                // Saved before onResult(1), so a listener reacting to code 1 already finds the
                // config in CxSdkInfo.
                CxSdkInfo.getInstance().setInitData(data);
                CxSdkSubject.getInstance().onResult(1, "cxwl sdk init success");
            }

            @Override
            public void onFailure() {
                LogTools.e("Init fail,code=" + code + "\nmsg=" + message);
                CxSdkSubject.getInstance().onResult(2, message);
            }
        });
    }

    public void login(Activity activity) {
        CxLoginImpl.getInstance().sdkLogin(activity);
    }

    public void logout(Activity activity) {
        CxLoginImpl.getInstance().sdkLogout(activity);
    }

    public void pay(Activity activity, CxPayParams params) {
        CxPayImpl.getInstance().pay(activity, params);
    }

    public void exitSDK(Activity activity) {
        // Only reports 36 to the listeners; the Activity is not used and nothing is torn down
        // here.
        CxSdkSubject.getInstance().onResult(36, "cxwl sdk exit");
    }

    public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionsTools.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The event goes out before CxLifecycleSubject gets the result; as there is no Activity
        // argument, the init Activity or CxSdkInfo's is attached.
        lifecycle(getGameActivity(), "onActivityResult");
        CxLifecycleSubject.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        lifecycle(getGameActivity(), "onNewIntent");
    }

    public void onStart(Activity activity) {
        lifecycle(activity, "onStart");
    }

    public void onRestart(Activity activity) {
        lifecycle(activity, "onRestart");
    }

    public void onResume(Activity activity) {
        lifecycle(activity, "onResume");
    }

    public void onPause(Activity activity) {
        lifecycle(activity, "onPause");
    }

    public void onStop(Activity activity) {
        lifecycle(activity, "onStop");
    }

    public void onDestroy(Activity activity) {
        lifecycle(activity, "onDestroy");
    }

    private void lifecycle(Activity activity, String name) {
        // EventBus delivers on the posting thread to subscribers with the default thread mode, so
        // such handlers run inside the game's lifecycle callback.
        EventBus.getDefault().post(new LifecycleEvent(activity, name));
    }
}
