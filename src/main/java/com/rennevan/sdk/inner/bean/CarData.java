package com.rennevan.sdk.inner.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 实名认证结果
 */
public class CarData {
    private int age;
    @SerializedName(value = "count_open", alternate = {"countOpen"})
    private int countOpen;
}
