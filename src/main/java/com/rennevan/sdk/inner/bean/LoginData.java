/*
 * Login answer filled by Gson; SerializedName maps keys such as uid, user_name and access_token
 * onto the fields, while fields without it, such as guest, age and activity_sate, use their Java
 * names as keys. Integer flags absent from the answer stay 0. Most flags are handed out as raw
 * ints; openCount, newPhone and mobileReg come out as booleans. A few setters let the SDK change
 * the id, name, token and status values after parsing, and toString writes the object back as JSON
 * with the same keys.
 */
package com.rennevan.sdk.inner.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 登录接口返回的用户信息
 */
public class LoginData {
    @SerializedName("uid")
    private String userId;
    @SerializedName("platform_uid")
    private String platformUid;
    @SerializedName("user_name")
    private String userName;
    private String password;
    private String phone;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("sdk_token")
    private String sdkToken;
    private String msg;
    private int activity_sate;
    private int guest;//0 正常用户, 1 游客
    @SerializedName("bind_phone")
    private int bindPhone;
    @SerializedName("id_card_check")
    private int idCardCheck;//0 未实名, 1 已实名, 2 审核中
    @SerializedName("switch_bind")
    private int switchBind;
    @SerializedName("force_bind")
    private int forceBind;
    private int age;
    @SerializedName("check_span")
    private int checkSpan;//心跳间隔(秒)
    @SerializedName("addiction_status")
    private int addictionStatus;
    @SerializedName("open_count")
    private int openCount;
    @SerializedName("new_phone")
    private int newPhone;
    @SerializedName("mobile_reg")
    private int mobileReg;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPlatformUid() {
        return platformUid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getSdkToken() {
        return sdkToken;
    }

    public String getMsg() {
        return msg;
    }

    public int getActivity_sate() {
        return activity_sate;
    }

    public void setActivity_sate(int activity_sate) {
        this.activity_sate = activity_sate;
    }

    public int getGuest() {
        return guest;
    }

    public int getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(int bindPhone) {
        this.bindPhone = bindPhone;
    }

    public int getIdCardCheck() {
        return idCardCheck;
    }

    public void setIdCardCheck(int idCardCheck) {
        this.idCardCheck = idCardCheck;
    }

    public int getSwitchBind() {
        return switchBind;
    }

    public int getForceBind() {
        return forceBind;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getCheckSpan() {
        return checkSpan;
    }

    public int getAddictionStatus() {
        return addictionStatus;
    }

    public boolean isOpenCount() {
        // True only when the value is exactly 1: a missing key leaves 0 and gives false, as does
        // any other number such as 2.
        return openCount == 1;
    }

    public boolean isNewPhone() {
        // Same exact-1 rule as isOpenCount, applied to new_phone.
        return newPhone == 1;
    }

    public boolean isMobileReg() {
        // Same exact-1 rule, applied to mobile_reg.
        return mobileReg == 1;
    }

    /**
     * Gson omits null fields, so a LoginData parsed without a phone key produces JSON without
     * phone; the int fields always appear, at 0 when unset.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
