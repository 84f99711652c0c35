package com.rennevan.sdk.subject;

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

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (CxLifecycleListener listener : new ArrayList<>(listeners)) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
