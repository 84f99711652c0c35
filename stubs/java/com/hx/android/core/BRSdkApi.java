// Stand-in for the channel vendor's (HX) SDK entry point: answers on the main looper as the real
// one would after the user agreed; pay always ends unpaid.
package com.hx.android.core;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.hx.android.bean.BRSdkPay;
import com.hx.android.bean.BRSdkRole;
import com.hx.android.bean.BRSdkState;
import com.hx.android.bean.BRSdkUser;
import com.hx.android.event.BREventListener;

import java.security.SecureRandom;
import java.util.UUID;

public class BRSdkApi {

    private static final BRSdkState SUCCESS = new BRSdkState(BRSdkState.Code.success);
    private static final BRSdkState FAIL = new BRSdkState(BRSdkState.Code.fail);
    private static BRSdkApi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String uid = "hx" + (100000 + new SecureRandom().nextInt(900000));
    private BREventListener listener;
    private int orders;

    public static synchronized BRSdkApi getInstance() {
        if (instance == null) {
            instance = new BRSdkApi();
        }
        return instance;
    }

    public void setEventListener(BREventListener listener) {
        this.listener = listener;
    }

    public void showProtocol() {
        handler.post(() -> listener.onProtocolEnd(SUCCESS));
    }

    public void onInit() {
        handler.post(() -> listener.onInitFinished(SUCCESS));
    }

    public void onLogin() {
        BRSdkUser user = new BRSdkUser(uid, UUID.randomUUID().toString().replace("-", ""));
        handler.post(() -> listener.onLoginFinished(SUCCESS, user));
    }

    public void onUpRole(BRSdkRole role) {
        handler.post(() -> listener.onUpRoleFinished(SUCCESS, role));
    }

    public void onLogout() {
        handler.post(() -> listener.onLogoutFinished(SUCCESS));
    }

    public void onExit() {
        handler.post(() -> listener.onExitFinished(SUCCESS));
    }

    /** Every order stays unpaid: the answer is a failed state carrying the order number. */
    public void onPay(BRSdkPay pay) {
        pay.setOrderNum("HX" + System.currentTimeMillis() + (++orders));
        handler.post(() -> listener.onPayFinished(FAIL, pay));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
