package com.rennevan.sdk.inner.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 登录接口返回的用户信息
 */
public class LoginData {
    @SerializedName(value = "uid", alternate = {"userId", "user_id"})
    private String userId;
    @SerializedName(value = "platform_uid", alternate = {"platformUid"})
    private String platformUid;
    @SerializedName(value = "user_name", alternate = {"userName"})
    private String userName;
    private String password;
    private String phone;
    @SerializedName(value = "access_token", alternate = {"accessToken"})
    private String accessToken;
    @SerializedName(value = "sdk_token", alternate = {"sdkToken"})
    private String sdkToken;
    private String msg;
    private int activity_sate;
    private int guest;//0 正常用户, 1 游客
    @SerializedName(value = "bind_phone", alternate = {"bindPhone"})
    private int bindPhone;
    @SerializedName(value = "id_card_check", alternate = {"idCardCheck"})
    private int idCardCheck;//0 未实名, 1 已实名, 2 审核中
    @SerializedName(value = "switch_bind", alternate = {"switchBind"})
    private int switchBind;
    @SerializedName(value = "force_bind", alternate = {"forceBind"})
    private int forceBind;
    private int age;
    @SerializedName(value = "check_span", alternate = {"checkSpan"})
    private int checkSpan;//心跳间隔(秒)
    @SerializedName(value = "addiction_status", alternate = {"addictionStatus"})
    private int addictionStatus;
    @SerializedName(value = "open_count", alternate = {"openCount"})
    private int openCount;
    @SerializedName(value = "new_phone", alternate = {"newPhone"})
    private int newPhone;
    @SerializedName(value = "mobile_reg", alternate = {"mobileReg"})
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
        return openCount == 1;
    }

    public boolean isNewPhone() {
        return newPhone == 1;
    }

    public boolean isMobileReg() {
        return mobileReg == 1;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
