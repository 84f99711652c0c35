/*
 * Uploads one tagged log entry. It posts BaseHasMap's common parameters plus tag and content to
 * /api/game/pushLog with no request observer and hands the result to the callback.
 */
package com.rennevan.sdk.inner.net.api;

import android.content.Context;

import com.rennevan.sdk.inner.net.HttpManager;
import com.rennevan.sdk.inner.net.base.BaseHasMap;
import com.rennevan.sdk.inner.net.callback.HttpCallback;

import java.util.SortedMap;

/**
 * 日志上报接口
 */
public class LogApi {

    public static void pushLog(Context context, String tag, String content, HttpCallback callback) {
        SortedMap<String, String> params = BaseHasMap.getBaseInfo(context);
        params.put("tag", tag);
        params.put("content", content);
        HttpManager.getInstance().post(HttpManager.BASE_URL + "/api/game/pushLog", params, null, callback);
    }
}
