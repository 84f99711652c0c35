/*
 * Stores proxyActivity in the static pluginContext in beforeSuperCreate, then finishes at once, so
 * leaving that field set is its only lasting effect.
 */
package com.rennevan.sdk.inner.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.rennevan.sdk.plugin.PluginActivity;

public class SdkActivity extends PluginActivity {

    @SuppressLint("StaticFieldLeak")
    public static Context pluginContext;

    @Override
    public void beforeSuperCreate() {
        pluginContext = proxyActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        finish();
    }

}
