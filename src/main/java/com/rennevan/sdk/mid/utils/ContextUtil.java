/*
 * Keeps one application Context in a static singleton: init stores the context only on the first
 * call, getInstance returns null until then, and destory clears both so a later init can store a
 * new one.
 */
package com.rennevan.sdk.mid.utils;

import android.content.Context;

public class ContextUtil {

    // 上下文
    private Context mCtx;

    private static ContextUtil instance;

    public static ContextUtil getInstance() {
        return instance;
    }

    public static void init(Context ctx) {

        if (instance == null) {
            instance = new ContextUtil(ctx);
        }
    }

    private ContextUtil(Context ctx) {
        this.mCtx = ctx;
    }

    public Context getmCtx() {
        return mCtx;
    }

    public void setmCtx(Context mCtx) {
        this.mCtx = mCtx;
    }

    public void destory() {
        instance = null;
        mCtx = null;
    }

}
