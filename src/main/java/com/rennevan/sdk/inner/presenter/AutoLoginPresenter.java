/*
 * Drives the automatic login screen: startTimer fires a tick each second on a Timer thread and
 * posts it to mHandler. When the countdown runs out, the view is dismissed and told the login
 * timed out. The two login methods send the request, record a success through the LoginModel,
 * whose present field points back here, and report the outcome to the view. stopTimer cancels the
 * countdown; nothing else stops it, so without it the timeout still fires after a login result.
 */
package com.rennevan.sdk.inner.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.rennevan.sdk.inner.bean.LoginData;
import com.rennevan.sdk.inner.bean.LoginInfo;
import com.rennevan.sdk.inner.model.LoginModel;
import com.rennevan.sdk.inner.net.api.LoginApi;
import com.rennevan.sdk.inner.net.callback.CxHttpCallback;
import com.rennevan.sdk.inner.net.observer.CxRequestObserver;
import com.rennevan.sdk.inner.view.AutoLoginView;
import com.rennevan.sdk.tools.LogTools;

import java.util.SortedMap;
import java.util.Timer;
import java.util.TimerTask;

public class AutoLoginPresenter extends ABasePresenter<AutoLoginView, LoginModel<AutoLoginPresenter>> {
    /**
     * Milliseconds left, reduced by 1000 per tick. Ticks come at 0 s, 1 s and 2 s, leaving 1000, 0
     * and then -1000, so the timeout runs on the third tick, about two seconds after startTimer.
     * startTimer does not restore this value, so a later start continues from what is left.
     */
    private long duration = 1000*2;

    private Timer mTimer;
    private TimerTask mTask;

    public AutoLoginPresenter(AutoLoginView v) {
        super(v, new LoginModel<AutoLoginPresenter>());
        model.present = this;
    }

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            duration -= 1000;
            if (duration < 0) {
                stopTimer();
                view.dismiss();
                view.timeOutLogin();
            }
        }
    };

    public void startTimer() {
        mTimer = new Timer();
        mTask = new TimerTask() {

            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }

        };
        // No initial delay and a 1000 ms period; the message content is ignored by the handler.
        mTimer.schedule(mTask, 0, 1000);
    }

    public void stopTimer() {
        // The null checks let stopTimer run before startTimer or more than once.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (null != mTask) {
            mTask.cancel();// 将原任务从队列中移除
            mTask = null;
        }
    }

    /**
     * Token login: on success the model records the data with the username and password held in
     * loginInfo and a null login type, then the view is told with true as its second argument.
     */
    public void loginSDKByToken(final LoginInfo loginInfo) {
        LogTools.d("OneLoginDialog loginSDK");
        view.showLoading();
        LoginApi.loginTokenSDK(view.getContext(), loginInfo.getUid(), loginInfo.getToken(), new CxHttpCallback<LoginData>() {
            @Override
            public void onSuccess(LoginData data) {
                model.loginSuccess(context, data, loginInfo.getUserName(), loginInfo.getPassword(),null);
                view.loginSuccess(data, true);
            }

            @Override
            public void onFailure() {
                LogTools.d("error_code: " + code + "\nerror_message: " + message);
                view.loginFail(code, message);
            }
        });
    }


    public void loginSDK(final LoginInfo loginInfo) {
        LogTools.d("OneLoginDialog loginSDK");
        view.showLoading();
        LoginApi.loginSDK(view.getContext(), loginInfo.getUserName(), loginInfo.getPassword(), new CxRequestObserver() {
            @Override
            public void beforeSign(SortedMap<String, String> params) {
                super.beforeSign(params);
                // This is added after the default hook, so the request carries type=fast along
                // with the standard parameters.
                params.put("type", "fast");
            }
        }, new CxHttpCallback<LoginData>() {
            @Override
            public void onSuccess(LoginData data) {
                model.loginSuccess(context, data, loginInfo.getUserName(), loginInfo.getPassword(),null);
                view.loginSuccess(data, true);
            }

            @Override
            public void onFailure() {
                LogTools.d("error_code: " + code + "\nerror_message: " + message);
                view.loginFail(code, message);
            }
        });
    }
}
