/*
 * Subclass of CxSdkManager whose private constructor sets the inherited sdkReuqest to the
 * HXRequest instance built from the inherited mCtx.
 */
package com.rennevan.sdk.manager;

import android.util.Log;

import com.rennevan.sdk.mid.frame.CxSdkManager;
import com.rennevan.sdk.request.HXRequest;

public class CxManager extends CxSdkManager {

    private CxManager() {
        Log.e("CxManager", "---------------- CxManager Constructor -------------------");
        sdkReuqest = HXRequest.getInstance(mCtx);


    }
}
