package com.rennevan.sdk.mid.entity.sdkall;

import android.content.Context;

/**
 * Init parameters from the game; mCtx must be an Activity.
 */
public class SDKInitInfo {
    private Context mCtx;

    public Context getmCtx() {
        return mCtx;
    }

    public void setmCtx(Context mCtx) {
        this.mCtx = mCtx;
    }

    @Override
    public String toString() {
        return "SDKInitInfo{mCtx=" + mCtx + "}";
    }
}
