/*
 * Polls the server's online check for the logged-in user on a fixed period and acts on the reply.
 * start schedules a repeating task on a Handler. On each tick, send builds signed parameters from
 * the current login data and fetches the check on a new thread. A 200 reply goes to HeartBeat,
 * which updates the ID-card check flag in the shared login data. Any other code goes to
 * switchDialog, which on the main thread stops the timer and shows a forced-exit dialog for three
 * codes.
 */
package com.rennevan.sdk.inner.handler;

import android.app.Activity;
import android.os.Handler;

import com.rennevan.sdk.inner.bean.LoginData;
import com.rennevan.sdk.inner.impl.CxSDKImpl;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.net.HttpManager;
import com.rennevan.sdk.inner.net.base.BaseHasMap;
import com.rennevan.sdk.inner.utils.CxDialogUtils;
import com.rennevan.sdk.inner.utils.DeviceUtils;
import com.rennevan.sdk.inner.utils.HttpUtils;
import com.rennevan.sdk.inner.utils.Md5Utils;
import com.rennevan.sdk.tools.LogTools;

import java.util.SortedMap;

import org.json.JSONObject;

public class HeardBeatHandler {

    /**
     * Set together by start and cleared together by removeCallbacks; non-null means a heartbeat is
     * scheduled.
     */
    private Handler mHandler;
    private Runnable runnable;
    /**
     * Read by CxLoginImpl.popup; when true, the bind-phone and ID-card dialogs after login are
     * skipped.
     */
    public boolean IsBanOtherPopup = false;
    public boolean IsAntiAddictionOverTime = false;

    private static HeardBeatHandler instance;

    /**
     * Lazily creates one shared instance so login and logout reach the same timer.
     */
    public static HeardBeatHandler getInstance() {
        if (instance == null) {
            instance = new HeardBeatHandler();
        }
        return instance;
    }

    public void start(final Activity context, final int time) {

        //进行心跳
        LogTools.d("Heartbeat start time:" + time);
        // A second start while running is ignored, including its new period, until removeCallbacks
        // clears both fields.
        if (mHandler != null || runnable != null) {
            return;
        }

        // The no-argument Handler binds to the calling thread's Looper, so start must be called on
        // a thread that has one.
        mHandler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                send(context);
                // The period is in seconds: time 60 reschedules after 60000 ms. It reschedules
                // even when send returned early for lack of login data, so the next tick retries.
                mHandler.postDelayed(this, time * 1000);
            }
        };

        // The first check goes out at once rather than after one period.
        mHandler.post(runnable);
    }

    public void removeCallbacks() {
        LogTools.v("Heartbeat close time thread");
        if (mHandler != null || runnable != null) {
            mHandler.removeCallbacks(runnable);
            mHandler = null;
            runnable = null;
        }
    }

    private void send(final Activity activity) {

        // Null after logout or while a new login is in progress, and in that case this tick sends
        // nothing.
        final LoginData loginData = CxSdkInfo.getInstance().getLoginData();
        if (loginData == null) {
            return;
        }

        final SortedMap<String, String> params = BaseHasMap.getBaseInfo(activity);
        params.put("user_id", loginData.getUserId());
        params.put("platform_uid", loginData.getPlatformUid());
        params.put("age", "" + loginData.getAge());
        // model is taken out before signing and put back afterwards, so gamesign covers the base
        // fields except model, plus the user fields.
        params.remove("model");
        params.put("gamesign", Md5Utils.sign(params));
        params.put("model", DeviceUtils.getModel());

        // Android forbids network calls on the main thread, so the request runs on a new thread
        // and the reply handlers run off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = HttpManager.BASE_URL + "/api/game/checkOnline";
                String result = HttpUtils.httpGet(url, params);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    LogTools.d("upload call back = " + jsonObject.toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("message");
                    if (code == 200) {
                        HeartBeat(jsonObject);
                    } else {
                        switchDialog(activity, code, msg);
                    }
                } catch (Exception e) {
                    // A malformed reply or a missing code or message field is only printed, and
                    // the timer keeps running.
                    e.printStackTrace();
                }
            }
        }).start();
    }


    public void HeartBeat(JSONObject jsonObject){

        final LoginData loginData = CxSdkInfo.getInstance().getLoginData();
        if (loginData == null) {
            return;
        }

        try {
            // getString returns the value's text whether data is a nested object or a JSON string,
            // and that text is then parsed as an object.
            String data = jsonObject.getString("data");
            JSONObject object = new JSONObject(data);

            int status = object.getInt("status");
            // Server status maps to the ID-card check flag: 1 to 1, 2 to 2, 3 to 0; any other
            // status leaves the flag unchanged.
            if (status == 1) {
                loginData.setIdCardCheck(1);
            } else if (status == 2) {
                loginData.setIdCardCheck(2);
            } else if (status == 3) {
                loginData.setIdCardCheck(0);
            }


        } catch (Exception e) {
            LogTools.d("Heartbeat get data error,e=" + e);
        }
    }

    public void switchDialog(final Activity activity, final int code, final String msg) {

        LogTools.d("ToastDialog");
        // send calls this from a worker thread, so the dialog work is moved to the main thread.
        CxSDKImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                switch (code) {
                    case -2004:
                        LogTools.d("超出未成年人非法定节假日可游戏时长,调起强制退出。");
                        break;
                    case -2005:
                        LogTools.d("超出未成年人法定节假日可游戏时长,调起强制退出。");
                        break;
                    case -2006:
                        LogTools.d("未成年人禁止游戏时间段,调起强制退出。");
                        break;
                    // Any other code does nothing and leaves the heartbeat running.
                    default:
                        return;
                }
                // Stopping the timer means no further checks are sent once the exit dialog is up.
                removeCallbacks();
                CxDialogUtils.forceExitDialog(activity, msg);
            }
        });
    }
}
