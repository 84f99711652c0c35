package com.rennevan.sdk.inner.net.observer;

import com.rennevan.sdk.inner.utils.DeviceUtils;

import java.util.SortedMap;

/**
 * Default observer: the device model is sent but not signed.
 */
public class CxRequestObserver implements IRequestObserver {

    @Override
    public void beforeSign(SortedMap<String, String> params) {
        params.remove("model");
    }

    @Override
    public void afterSign(SortedMap<String, String> params) {
        params.put("model", DeviceUtils.getModel());
    }
}
