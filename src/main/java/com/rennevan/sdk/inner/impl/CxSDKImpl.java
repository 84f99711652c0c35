package com.rennevan.sdk.inner.impl;

import android.os.Handler;
import android.os.Looper;

/**
 * SDK-wide helpers that need no init.
 */
public class CxSDKImpl {

    private static CxSDKImpl instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static CxSDKImpl getInstance() {
        if (instance == null) {
            instance = new CxSDKImpl();
        }
        return instance;
    }

    /**
     * Posts the runnable to the main thread's queue.
     */
    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
