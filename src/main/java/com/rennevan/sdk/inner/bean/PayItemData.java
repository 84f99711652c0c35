package com.rennevan.sdk.inner.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 支付方式
 */
public class PayItemData {
    @SerializedName(value = "pay_type", alternate = {"payType"})
    private String payType;//wechatpaywap, alipaywap ...
    @SerializedName(value = "pay_name", alternate = {"payName"})
    private String payName;
    @SerializedName(value = "icon_url", alternate = {"iconUrl"})
    private String iconUrl;

    public String getPayType() {
        return payType;
    }

    public String getPayName() {
        return payName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
