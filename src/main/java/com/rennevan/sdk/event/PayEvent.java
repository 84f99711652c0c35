package com.rennevan.sdk.event;

import android.content.Context;

/**
 * Posted after a paid order has been checked, with the CheckOrderData text.
 */
public class PayEvent {

    public Context context;
    public String checkOrderData;

    public PayEvent(Context context, String checkOrderData) {
        this.context = context;
        this.checkOrderData = checkOrderData;
    }
}
