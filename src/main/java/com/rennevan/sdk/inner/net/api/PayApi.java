/*
 * Sends the pay requests: it creates an order from CxPayParams, checks an order by id and fetches
 * a pay code URL. Each request starts from BaseHasMap's common parameters and is posted under
 * HttpManager.BASE_URL with no request observer.
 */
package com.rennevan.sdk.inner.net.api;

import android.app.Activity;
import android.content.Context;

import com.rennevan.sdk.CxPayParams;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.net.HttpManager;
import com.rennevan.sdk.inner.net.base.BaseHasMap;
import com.rennevan.sdk.inner.net.callback.HttpCallback;

import java.util.SortedMap;

/**
 * 支付相关接口
 */
public class PayApi {

    public static void getAuthOrder(Activity activity, CxPayParams payParams, HttpCallback callback) {
        SortedMap<String, String> params = BaseHasMap.getBaseInfo(activity);
        // Price, role level and buy number are turned into text by concatenation; the other values
        // are put as the getters return them.
        params.put("price", "" + payParams.getPrice());
        params.put("product_id", payParams.getProductId());
        params.put("product_name", payParams.getProductName());
        params.put("product_desc", payParams.getProductDesc());
        params.put("role_id", payParams.getRoleId());
        params.put("role_name", payParams.getRoleName());
        params.put("role_level", "" + payParams.getRoleLevel());
        params.put("server_id", payParams.getServerId());
        params.put("server_name", payParams.getServerName());
        params.put("cp_order_id", payParams.getOrderID());
        params.put("extension", payParams.getExtension());
        params.put("notify_url", payParams.getPayNotifyUrl());
        params.put("sdk_ext", payParams.getSdkExt());
        params.put("buy_num", "" + payParams.getBuyNum());
        params.put("channel_extension", payParams.getChannel_extension());
        // The user id and token are added last, and only when someone is logged in.
        BaseHasMap.putUser(params);
        HttpManager.getInstance().post(HttpManager.BASE_URL + "/api/pay/getAuthOrder", params, null, callback);
    }

    public static void checkOrder(Context context, String orderId, HttpCallback callback) {
        SortedMap<String, String> params = BaseHasMap.getBaseInfo(context);
        params.put("order_id", orderId);
        HttpManager.getInstance().post(HttpManager.BASE_URL + "/api/pay/checkOrder", params, null, callback);
    }

    /**
     * token is the order's token (OrderData.getToken()), not the login token.
     */
    public static void getPayCodeUrl(String paymentType, String orderId, String gamePack, String channelId, String token, HttpCallback callback) {
        // No context is passed in, so the application context held by CxSdkInfo is used instead.
        SortedMap<String, String> params = BaseHasMap.getBaseInfo(CxSdkInfo.getInstance().getApplication());
        params.put("payment_type", paymentType);
        params.put("order_id", orderId);
        // game_pack and channel_id are already common parameters, so these arguments overwrite the
        // configured values in the map.
        params.put("game_pack", gamePack);
        params.put("channel_id", channelId);
        // This is the order's token under the key token; putUser is not called, so the login token
        // is not sent alongside it.
        params.put("token", token);
        HttpManager.getInstance().post(HttpManager.BASE_URL + "/api/pay/getPayCodeUrl", params, null, callback);
    }
}
