/*
 * The result callback of IGetDataImpl requests: data and a status code, or a bare failure.
 */
package com.rennevan.sdk.mid.listener;

public interface OnFrameHttpResultListener {

    void onSuccess(Object result, int statusCode);

    void onFail();
}
