package com.rennevan.sdk.event;

import android.app.Activity;

/**
 * Posted after the server's order answer; orderData is null on failure.
 */
public class OrderEvent {

    public Activity activity;
    public boolean isSuccess;
    public String msg;
    public String orderData;

    public OrderEvent(Activity activity, boolean isSuccess, String msg, String orderData) {
        this.activity = activity;
        this.isSuccess = isSuccess;
        this.msg = msg;
        this.orderData = orderData;
    }
}
