package com.rennevan.sdk.subject;

import android.app.Activity;
import android.content.Intent;

import com.rennevan.sdk.listener.CxLifecycleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the game Activity's callbacks to the registered listeners. Each dispatch walks a copy,
 * so a listener may remove itself while it is being called.
 */
public class CxLifecycleSubject {

    private static CxLifecycleSubject instance;
    private final List<CxLifecycleListener> listeners = new ArrayList<>();

    public static CxLifecycleSubject getInstance() {
        if (instance == null) {
            instance = new CxLifecycleSubject();
        }
        return instance;
    }

    public void addListener(CxLifecycleListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CxLifecycleListener listener) {
        listeners.remove(listener);
    }

    private List<CxLifecycleListener> copy() {
        return new ArrayList<>(listeners);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (CxLifecycleListener listener : copy()) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        for (CxLifecycleListener listener : copy()) {
            listener.onNewIntent(intent);
        }
    }

    public void onStart(Activity activity) {
        for (CxLifecycleListener listener : copy()) {
            listener.onStart(activity);
        }
    }

    public void onRestart(Activity activity) {
        for (CxLifecycleListener listener : copy()) {
            listener.onRestart(activity);
        }
    }

    public void onResume(Activity activity) {
        for (CxLifecycleListener listener : copy()) {
            listener.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        for (CxLifecycleListener listener : copy()) {
            listener.onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        for (CxLifecycleListener listener : copy()) {
            listener.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        for (CxLifecycleListener listener : copy()) {
            listener.onDestroy(activity);
        }
    }
}
