/*
 * Builds the parameters that every request shares. These are the app and channel identifiers from
 * CxAppInfo, the SDK versions, device data from CxDeviceInfo and a timestamp, plus an optional
 * user section. Callers add their own entries afterward. Because the map is a TreeMap, keys
 * iterate in sorted order.
 */
package com.rennevan.sdk.inner.net.base;

import android.content.Context;

import com.rennevan.sdk.inner.bean.LoginData;
import com.rennevan.sdk.inner.info.CxAppInfo;
import com.rennevan.sdk.inner.info.CxDeviceInfo;
import com.rennevan.sdk.inner.info.CxSdkInfo;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 公共请求参数
 */
public class BaseHasMap {

    /**
     * All values come from CxSdkInfo, so its app and device info must be set before any request is
     * built.
     */
    public static SortedMap<String, String> getBaseInfo(Context context) {
        // A TreeMap keeps the keys sorted, for example ad_mark before channel_id before device_id.
        SortedMap<String, String> params = new TreeMap<String, String>();
        CxAppInfo appInfo = CxSdkInfo.getInstance().getAppInfo();
        params.put("game_id", appInfo.getGame_id());
        params.put("game_pack", appInfo.getGame_pack());
        params.put("channel_id", appInfo.getChannel_id());
        params.put("ad_mark", appInfo.getAd_mark());
        params.put("sdk_version", CxSdkInfo.SDK_VERSION);
        params.put("platform_version", CxSdkInfo.platform_version);
        CxDeviceInfo deviceInfo = CxSdkInfo.getInstance().getDeviceInfo();
        params.put("device_id", deviceInfo.device_id);
        params.put("os", "android");
        params.put("os_version", deviceInfo.os_version);
        params.put("model", deviceInfo.model);
        // Integer division drops the milliseconds, so 12,345 ms gives "12".
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        return params;
    }

    /**
     * Adds the logged-in user's id and token; nothing when no one is logged in.
     */
    public static void putUser(SortedMap<String, String> params) {
        LoginData loginData = CxSdkInfo.getInstance().getLoginData();
        if (loginData != null) {
            params.put("user_id", loginData.getUserId());
            params.put("token", loginData.getAccessToken());
        }
    }
}
