/*
 * Receives a request's outcome: onResolve gets the response text and may throw, and onError gets
 * the failure.
 */
package com.rennevan.sdk.inner.net.callback;

/**
 * 网络请求回调基类
 */
public abstract class HttpCallback {

    public abstract void onResolve(String result) throws Exception;

    public abstract void onError(Exception error);
}
