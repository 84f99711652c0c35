/*
 * Gson target for an age and the count_open value; it has no accessors.
 */
package com.rennevan.sdk.inner.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 实名认证结果
 */
public class CarData {
    private int age;
    @SerializedName("count_open")
    private int countOpen;
}
