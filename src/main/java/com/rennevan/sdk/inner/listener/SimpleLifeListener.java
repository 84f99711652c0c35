package com.rennevan.sdk.inner.listener;

import android.app.Activity;
import android.content.Intent;

import com.rennevan.sdk.listener.CxLifecycleListener;

/**
 * Does nothing; subclasses override the callbacks they need.
 */
public class SimpleLifeListener implements CxLifecycleListener {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }
}
