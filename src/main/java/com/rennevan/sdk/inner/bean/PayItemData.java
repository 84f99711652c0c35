/*
 * One entry of an order's pay_channel list: the pay type key, its display name and icon address,
 * read-only once Gson has filled them.
 */
package com.rennevan.sdk.inner.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 支付方式
 */
public class PayItemData {
    @SerializedName("pay_type")
    private String payType;//wechatpaywap, alipaywap ...
    @SerializedName("pay_name")
    private String payName;
    @SerializedName("icon_url")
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
