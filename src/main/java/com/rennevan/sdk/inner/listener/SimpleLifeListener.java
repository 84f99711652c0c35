package com.rennevan.sdk.inner.listener;

import android.content.Intent;

import com.rennevan.sdk.listener.CxLifecycleListener;

/**
 * Does nothing; subclasses override the callbacks they need.
 */
public class SimpleLifeListener implements CxLifecycleListener {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
