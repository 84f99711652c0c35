package com.rennevan.sdk.inner.handler;

import android.app.Activity;

import com.rennevan.sdk.CxPayParams;
import com.rennevan.sdk.tools.LogTools;

/**
 * Hook for per-game changes to the pay parameters before an order is requested. No game needs
 * one yet, so the parameters pass through unchanged.
 */
public class CxGameSpecialHandler {

    private static CxGameSpecialHandler instance;

    public static CxGameSpecialHandler getInstance() {
        if (instance == null) {
            instance = new CxGameSpecialHandler();
        }
        return instance;
    }

    public CxPayParams paySpecialHandle(Activity activity, CxPayParams payParams) {
        LogTools.d("paySpecialHandle " + activity.getPackageName());
        return payParams;
    }
}
