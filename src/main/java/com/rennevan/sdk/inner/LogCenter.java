/*
 * Singleton that, once init registers it on the default EventBus, turns each ErrorUpEvent into an
 * "error" log sent through LogApi with the event's Activity and message. The upload's success and
 * failure callbacks are empty, so a failed send is neither retried nor reported. Events posted
 * before init are not received.
 */
package com.rennevan.sdk.inner;

import com.rennevan.sdk.event.log.ErrorUpEvent;
import com.rennevan.sdk.inner.net.api.LogApi;
import com.rennevan.sdk.inner.net.callback.CxHttpCallback;
import com.rennevan.sdk.tools.LogTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 埋点: sends the errors posted as log events to the server.
 */
public class LogCenter {

    private static LogCenter instance;

    public static LogCenter getInstance() {
        if (instance == null) {
            instance = new LogCenter();
        }
        return instance;
    }

    /**
     * Safe to call more than once.
     */
    public void init() {
        // greenrobot EventBus throws when an already registered subscriber registers again, which
        // this check prevents.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(ErrorUpEvent event) {
        LogTools.e("LogCenter error " + event.msg);
        LogApi.pushLog(event.activity, "error", event.msg, new CxHttpCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure() {
            }
        });
    }
}
