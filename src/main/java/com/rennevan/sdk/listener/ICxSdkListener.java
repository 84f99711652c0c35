package com.rennevan.sdk.listener;

/**
 * Receives every result of the own platform; the codes are listed in CxSdkListener.
 */
public interface ICxSdkListener {

    void onResult(int what, String extra);
}
