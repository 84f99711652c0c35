/*
 * Order answer that Gson fills: order id, token and the offered pay methods under pay_channel.
 */
package com.rennevan.sdk.inner.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 下单接口返回的订单
 */
public class OrderData {
    @SerializedName("order_id")
    private String orderId;
    private String token;
    @SerializedName("pay_channel")
    private List<PayItemData> payChannel;

    public String getOrderId() {
        return orderId;
    }

    public String getToken() {
        return token;
    }

    /**
     * Null when the answer has no pay_channel key, since Gson leaves the field untouched, so
     * callers need a null check before iterating.
     */
    public List<PayItemData> getPayChannel() {
        return payChannel;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
