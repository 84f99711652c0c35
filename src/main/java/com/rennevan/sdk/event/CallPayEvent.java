package com.rennevan.sdk.event;

import android.app.Activity;

/**
 * Posted when the game asks to pay; payParamsData is JSON with price, productName, productId and channelExtData.
 */
public class CallPayEvent {

    public Activity activity;
    public String payParamsData;

    public CallPayEvent(Activity activity, String payParamsData) {
        this.activity = activity;
        this.payParamsData = payParamsData;
    }
}
