/*
 * Order check answer that Gson fills; setOrderId lets the id be set afterwards.
 */
package com.rennevan.sdk.inner.bean;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * 订单查询结果
 */
public class CheckOrderData {
    @SerializedName("order_id")
    private String orderId;
    private String value;//金额, 如 "6.00"
    private String success;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        // Built by hand with org.json, keeping the server's order_id key; JSONObject.put with a
        // null value removes the key, so unset fields are absent from the text.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("value", value);
            jsonObject.put("success", success);
            jsonObject.put("order_id", orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
