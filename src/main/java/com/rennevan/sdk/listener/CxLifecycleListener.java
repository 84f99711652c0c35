package com.rennevan.sdk.listener;

import android.content.Intent;

/**
 * Activity callbacks that CxSdk hands on to the SDK's own parts.
 */
public interface CxLifecycleListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
