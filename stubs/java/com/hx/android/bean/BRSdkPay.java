// Stand-in for the channel vendor's (HX) SDK pay request; the SDK fills in its order number.
package com.hx.android.bean;

public class BRSdkPay {

    private String extInfo, productId, productName, productDesc, productCount, productPrice;
    private String roleId, roleName, serverId, serverName, orderNum;

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    /** Price in fen. */
    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrderNum() {
        return orderNum;
    }
}
