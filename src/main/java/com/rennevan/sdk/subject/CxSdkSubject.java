/*
 * A lazily created singleton that keeps a list of ICxSdkListener, logs each result and passes its
 * code and data to all of them.
 */
package com.rennevan.sdk.subject;

import com.rennevan.sdk.listener.ICxSdkListener;
import com.rennevan.sdk.tools.LogTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands every own-platform result to the registered listeners.
 */
public class CxSdkSubject {

    private static CxSdkSubject instance;
    private final List<ICxSdkListener> listeners = new ArrayList<>();

    public static CxSdkSubject getInstance() {
        if (instance == null) {
            instance = new CxSdkSubject();
        }
        return instance;
    }

    public void addListener(ICxSdkListener listener) {
        // contains compares with equals, so a listener added twice is still called only once per
        // result.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ICxSdkListener listener) {
        listeners.remove(listener);
    }

    public void onResult(int code, String data) {
        LogTools.d("onResult code=" + code + ", data=" + data);
        // The loop runs over a copy, so a listener that removes itself here causes no
        // ConcurrentModificationException. A listener added mid-dispatch first hears the next
        // result.
        for (ICxSdkListener listener : new ArrayList<>(listeners)) {
            listener.onResult(code, data);
        }
    }
}
