/*
 * A payment-request bean that sdkPay implementations read through its getters and that toString
 * writes out whole. gameGold, rate, moreCharge and payType have setters but no getters, so outside
 * this class only the Gson JSON shows them. exStr has a getter but no setter.
 */
package com.rennevan.sdk.mid.entity.sdkall;

import com.google.gson.Gson;

/**
 * Payment the game asks for; money is in yuan.
 */
public class SDKPaymentInfo {
    private String callBackStr;
    private String gameGold;
    private String noticeUrl;
    private String productDesc;
    private String productId;
    private String productName;
    private String roleId;
    private String roleName;
    private int rate;
    private String cpOrderId;
    /**
     * A float, so decimal yuan amounts such as 0.1 are held only approximately, while a whole
     * amount like 6 yuan is exactly 6.0f.
     */
    private float money;
    private int moreCharge;
    private int payType;
    /**
     * There is no setter here, so exStr stays null, and getExStr returns null, unless Gson or
     * reflection fills it.
     */
    private String exStr;

    public String getCallBackStr() {
        return callBackStr;
    }

    public void setCallBackStr(String callBackStr) {
        this.callBackStr = callBackStr;
    }

    public void setGameGold(String gameGold) {
        this.gameGold = gameGold;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setMoreCharge(int moreCharge) {
        this.moreCharge = moreCharge;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getExStr() {
        return exStr;
    }

    @Override
    public String toString() {
        // Gson reads the fields directly, so this is the one place the getter-less values appear.
        // Null Strings are omitted, while rate, money, moreCharge and payType always appear, at 0
        // when unset.
        return new Gson().toJson(this);
    }
}
