/*
 * Sends the SDK init request: the common parameters plus is_install, posted to /api/sdk/init with
 * no request observer.
 */
package com.rennevan.sdk.inner.net.api;

import android.app.Activity;

import com.rennevan.sdk.inner.net.HttpManager;
import com.rennevan.sdk.inner.net.base.BaseHasMap;
import com.rennevan.sdk.inner.net.callback.HttpCallback;

import java.util.SortedMap;

/**
 * 初始化接口
 */
public class InitApi {

    public static void initSDK(Activity activity, int isInstall, HttpCallback callback) {
        SortedMap<String, String> params = BaseHasMap.getBaseInfo(activity);
        // The flag is sent as its decimal text, so 1 becomes "1".
        params.put("is_install", String.valueOf(isInstall));
        HttpManager.getInstance().post(HttpManager.BASE_URL + "/api/sdk/init", params, null, callback);
    }
}
