/*
 * Stand-in for a game: a plain Activity that calls the SDK's own platform through CxRequest, as a
 * game would, and shows each result the SDK reports.
 */
package com.rennevan.sdk.stub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.rennevan.sdk.mid.entity.sdkall.GameRoleInfo;
import com.rennevan.sdk.mid.entity.sdkall.SDKInitInfo;
import com.rennevan.sdk.mid.entity.sdkall.SDKPaymentInfo;
import com.rennevan.sdk.mid.frame.ISdkInterface;
import com.rennevan.sdk.mid.listener.OnSDKListener;
import com.rennevan.sdk.request.CxRequest;

public class GameActivity extends Activity {
    public TextView results;
    private ISdkInterface sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        results = new TextView(this);
        results.setText("game");
        setContentView(results);
        sdk = CxRequest.getInstance(this);
    }

    private final OnSDKListener listener = new OnSDKListener() {
        @Override
        public void onInit(int code) {
            show("onInit " + code);
        }

        @Override
        public void onLogin(Object info, int code) {
            show("onLogin " + code + " " + info);
        }

        @Override
        public void onLogout(int code) {
            show("onLogout " + code);
        }

        @Override
        public void onExit(int code) {
            show("onExit " + code);
        }

        @Override
        public void onPay(int code) {
            show("onPay " + code);
        }

        @Override
        public void onChooseSdkExit(boolean flag) {
            show("onChooseSdkExit " + flag);
        }
    };

    private void show(String text) {
        System.out.println("[game] " + text);
        results.append("\n" + text);
    }

    /** One game-side call: init, login, role, pay, logout, switch, exit or destroy. */
    public void call(String what) {
        switch (what) {
            case "init":
                SDKInitInfo info = new SDKInitInfo();
                info.setmCtx(this);
                sdk.sdkInited(info, listener);
                break;
            case "login":
                sdk.sdkLogin();
                break;
            case "role":
                // Every role report and every payment below uses these fixed values, price 6.0
                // included, where a game would pass its player's own role and order.
                GameRoleInfo role = new GameRoleInfo();
                role.setLog_type("entergame");
                role.setServer_id("1");
                role.setServer_name("一服");
                role.setRoleid("r1");
                role.setRolename("勇者");
                role.setRolelevel("10");
                sdk.sdkRoleInfo(role);
                break;
            case "pay":
                SDKPaymentInfo pay = new SDKPaymentInfo();
                pay.setMoney(6.0F);
                pay.setProductId("p6");
                pay.setProductName("60元宝");
                pay.setProductDesc("60元宝");
                pay.setRoleId("r1");
                pay.setRoleName("勇者");
                pay.setCpOrderId("cp" + System.currentTimeMillis());
                sdk.sdkPay(pay);
                break;
            case "logout":
                sdk.sdkLogout();
                break;
            case "switch":
                sdk.sdkSwitchUser();
                break;
            case "exit":
                sdk.sdkExit();
                break;
            case "destroy":
                sdk.sdkDestroy();
                break;
            default:
                throw new IllegalArgumentException("unknown call " + what);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
