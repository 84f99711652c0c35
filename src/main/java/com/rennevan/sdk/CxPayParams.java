/*
 * Mutable holder for one payment request: the game fills it through setters and hands it to
 * CxSdk.pay, which passes it on to CxPayImpl. Nothing is checked here, so empty ids or a zero
 * price travel on as they are. toString turns the whole object into JSON through Gson.
 */
package com.rennevan.sdk;

import com.google.gson.Gson;

/**
 * Pay parameters of the own platform; price is in yuan.
 */
public class CxPayParams {
    private float price;
    private String productId;
    private String productName;
    private String productDesc;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String serverId;
    private String serverName;
    private String orderID;
    private String extension;
    private String payNotifyUrl;
    private String sdkExt;
    /**
     * Starts at 1, so params built without setBuyNum still carry a count of one rather than the
     * int default of zero.
     */
    private int buyNum = 1;
    private String channel_extension;

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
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

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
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

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getSdkExt() {
        return sdkExt;
    }

    public void setSdkExt(String sdkExt) {
        this.sdkExt = sdkExt;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getChannel_extension() {
        return channel_extension;
    }

    public void setChannel_extension(String channel_extension) {
        this.channel_extension = channel_extension;
    }

    /**
     * A new Gson is built on each call, and the keys are the Java field names as declared, since
     * no field has SerializedName (e.g. orderID and channel_extension), so renaming a field
     * changes the text. Gson drops null fields by default: with only price 6.0 set, the output is
     * {"price":6.0,"roleLevel":0,"buyNum":1}.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
