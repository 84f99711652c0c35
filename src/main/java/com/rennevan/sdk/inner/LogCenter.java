package com.rennevan.sdk.inner;

import com.rennevan.sdk.event.CallPayEvent;
import com.rennevan.sdk.event.InitEvent;
import com.rennevan.sdk.event.LoginEvent;
import com.rennevan.sdk.event.LogoutEvent;
import com.rennevan.sdk.event.OrderEvent;
import com.rennevan.sdk.event.PayEvent;
import com.rennevan.sdk.event.RegisterEvent;
import com.rennevan.sdk.event.RoleEvent;
import com.rennevan.sdk.event.log.ErrorUpEvent;
import com.rennevan.sdk.tools.LogTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 埋点: logs the SDK events posted on the EventBus.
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
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInit(InitEvent event) {
        LogTools.d("LogCenter init success=" + event.isSuccess + " " + event.msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegister(RegisterEvent event) {
        LogTools.d("LogCenter register " + event.loginData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        LogTools.d("LogCenter login " + event.loginData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        LogTools.d("LogCenter logout");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRole(RoleEvent event) {
        LogTools.d("LogCenter role " + event.roleData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallPay(CallPayEvent event) {
        LogTools.d("LogCenter call pay " + event.payParamsData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrder(OrderEvent event) {
        LogTools.d("LogCenter order success=" + event.isSuccess + " " + event.orderData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPay(PayEvent event) {
        LogTools.d("LogCenter pay " + event.checkOrderData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(ErrorUpEvent event) {
        LogTools.e("LogCenter error " + event.msg);
    }
}
