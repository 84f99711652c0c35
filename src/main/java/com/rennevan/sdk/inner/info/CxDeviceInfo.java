/*
 * Reads the device id, OS version, model and brand once, at construction. toString renders them as
 * a JSON object string together with a fixed os value of android.
 */
package com.rennevan.sdk.inner.info;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONObject;

/**
 * 设备信息
 */
public class CxDeviceInfo {
    public String device_id;//设备ID (ANDROID_ID)
    public String os_version;//系统版本
    public String model;//机型
    public String brand;//品牌

    public CxDeviceInfo(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString can return null, and mapping that to an empty string keeps
        // device_id non-null for the request parameters.
        device_id = androidId == null ? "" : androidId;
        os_version = Build.VERSION.RELEASE;
        model = Build.MODEL;
        brand = Build.BRAND;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device_id", device_id);
            jsonObject.put("os", "android");
            jsonObject.put("os_version", os_version);
            jsonObject.put("model", model);
            jsonObject.put("brand", brand);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
