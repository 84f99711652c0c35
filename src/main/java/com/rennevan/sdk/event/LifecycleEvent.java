package com.rennevan.sdk.event;

import android.app.Activity;

/**
 * Posted for each Activity callback that CxSdk receives; lifecycle names it, e.g. "onResume".
 */
public class LifecycleEvent {

    public Activity activity;
    public String lifecycle;

    public LifecycleEvent(Activity activity, String lifecycle) {
        this.activity = activity;
        this.lifecycle = lifecycle;
    }
}
