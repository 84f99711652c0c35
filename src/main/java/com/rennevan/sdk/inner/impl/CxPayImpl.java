/*
 * Holds the pay parameters and the server order in a lazily created singleton, and drives the
 * own-platform pay flow. pay first posts a CallPayEvent that describes the purchase. It then asks
 * GetDataImpl for an order id and, on success, opens CxOrderDialog through daPay. A failed request
 * shows nothing. pay does not call the setters, so the stored fields change only through them.
 */
package com.rennevan.sdk.inner.impl;

import android.app.Activity;

import com.rennevan.sdk.CxPayParams;
import com.rennevan.sdk.event.CallPayEvent;
import com.rennevan.sdk.inner.bean.OrderData;
import com.rennevan.sdk.inner.dialog.CxOrderDialog;
import com.rennevan.sdk.mid.frame.GetDataImpl;
import com.rennevan.sdk.mid.listener.OnFrameHttpResultListener;
import com.rennevan.sdk.tools.LogTools;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Singleton for the own platform's payment: it keeps the pay parameters and the server's order,
 * which CxOrderDialog reads back.
 */
public class CxPayImpl {

    private static CxPayImpl instance;
    private CxPayParams payParams;
    private OrderData orderData;

    public static CxPayImpl getInstance() {
        if (instance == null) {
            instance = new CxPayImpl();
        }
        return instance;
    }

    public CxPayParams getPayParams() {
        return payParams;
    }

    public void setPayParams(CxPayParams payParams) {
        this.payParams = payParams;
    }

    public OrderData getOrderData() {
        return orderData;
    }

    public void setOrderData(OrderData orderData) {
        this.orderData = orderData;
    }

    /**
     * Shows the pay channels of the stored order.
     */
    public void daPay(Activity activity) {
        // A new dialog is created on each call, so two calls show two dialogs.
        new CxOrderDialog(activity).show();
    }

    /**
     * Requests an order for params as the channel flow does, then shows the pay channels.
     */
    public void pay(final Activity activity, CxPayParams params) {
        // The event is posted before the order request, so it goes out even when that request
        // later fails.
        postCallPay(activity, params);
        // The result object is ignored; only the success callback leads to daPay, and onFail does
        // nothing.
        GetDataImpl.getIntance(activity).getOrderIdfromSdkServe(null, params, new OnFrameHttpResultListener() {
            @Override
            public void onSuccess(Object result, int statusCode) {
                daPay(activity);
            }

            @Override
            public void onFail() {
            }
        });
    }

    private void postCallPay(Activity activity, CxPayParams params) {
        try {
            JSONObject json = new JSONObject();
            json.put("price", params.getPrice());
            json.put("productName", params.getProductName());
            json.put("productId", params.getProductId());
            // org.json drops a key whose value is null, so a null extension is replaced with an
            // empty string to keep channelExtData in the JSON.
            json.put("channelExtData", params.getChannel_extension() == null ? "" : params.getChannel_extension());
            EventBus.getDefault().post(new CallPayEvent(activity, json.toString()));
        } catch (Exception e) {
            LogTools.e("CallPayEvent error:" + e);
        }
    }
}
