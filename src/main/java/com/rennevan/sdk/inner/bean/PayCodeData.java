/*
 * Holds the code_url address read by Gson for scan-to-pay.
 */
package com.rennevan.sdk.inner.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 扫码支付地址
 */
public class PayCodeData {
    @SerializedName("code_url")
    public String codeUrl;
}
