/*
 * Logs sdk events delivered over EventBus on the main thread, as a test media report; it receives
 * nothing until the factory registers it. callPay stores the pay parameters, which getOrder and
 * pay read later. So a CallPayEvent must come first; if none has, pay fails on the null string and
 * logs the exception line.
 */
package com.rennevan.sdk.media;

import android.content.Context;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.rennevan.sdk.event.CallPayEvent;
import com.rennevan.sdk.event.InitEvent;
import com.rennevan.sdk.event.LifecycleEvent;
import com.rennevan.sdk.event.LoginEvent;
import com.rennevan.sdk.event.OrderEvent;
import com.rennevan.sdk.event.PayEvent;
import com.rennevan.sdk.event.RegisterEvent;
import com.rennevan.sdk.event.RoleEvent;
import com.rennevan.sdk.tools.LogTools;

import org.json.JSONObject;

/**
 * 这是测试使用的媒体渠道上报
 */
public class TestMediaReport implements IMediaReport {

    /**
     * Holds the latest CallPayEvent parameters; each new one overwrites it.
     */
    String payParamsData;

    public TestMediaReport() {

    }

    @Override
    public void onApplicationCreate(Context context) {
        LogTools.d("onApplicationCreate");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initSdk(InitEvent event) {
        // A failed init logs nothing.
        if(event.isSuccess) {
            LogTools.d("initSdk initData:" + event.initData);
            LogTools.d("initSdk deviceData:" + event.deviceData);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegister(RegisterEvent event) {
        LogTools.d("register:" + event.loginData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        LogTools.d("login:" + event.loginData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushRole(RoleEvent event) {
        LogTools.d("role:" + event.roleData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callPay(CallPayEvent event) {
        payParamsData = event.payParamsData;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOrder(OrderEvent event) {
        LogTools.d("order:" + payParamsData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pay(PayEvent event) {
        LogTools.d("pay payParamsData:" + payParamsData);
        LogTools.d("pay checkOrderData:" + event.checkOrderData);

        try {
            // Needs a JSON object holding price, productName, productId and channelExtData; any
            // missing key throws and the rest of the method is skipped.
            JSONObject paramsObject = new JSONObject(payParamsData);
            double price = paramsObject.getDouble("price");
            String productName = paramsObject.getString("productName");
            String productId = paramsObject.getString("productId");
            String channelExtData = paramsObject.getString("channelExtData");

            String checkOrderData = event.checkOrderData;

            JSONObject checkOrderObj = new JSONObject(checkOrderData);
            // value arrives as a string and is parsed, e.g. "6.00" gives 6.0; a non-numeric value
            // throws NumberFormatException, caught below.
            double value = Double.parseDouble(checkOrderObj.getString("value"));
            String success = checkOrderObj.getString("success");

            LogTools.v( "Params product name="+productName+"    ,Params product price="+price+" value:" + value + " success:" + success);
            // Only the exact string "success" logs the success line.
            if (success.equals("success")) {
                LogTools.d("Up pay success");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogTools.d("Up pay Exception");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLifecycle(LifecycleEvent event) {
        LogTools.d("onLifecycle:" + event.lifecycle);
    }

    @Override
    public String getChannel(Context context) {
        // Returns empty, so the factory takes its channel from another configured report, if any.
        return "";
    }
}
