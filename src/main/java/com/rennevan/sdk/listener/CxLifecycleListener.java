package com.rennevan.sdk.listener;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity callbacks that CxSdk hands on to the SDK's own parts.
 */
public interface CxLifecycleListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
