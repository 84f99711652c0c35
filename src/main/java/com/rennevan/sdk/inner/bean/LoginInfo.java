/*
 * One cached account row; TableColumn names the column for each field, and all values, time
 * included, are held as strings. type tells user-name accounts from phone accounts.
 */
package com.rennevan.sdk.inner.bean;

import com.rennevan.sdk.inner.annotation.TableColumn;

/**
 * 本地缓存的登录账号 (table "user")
 */
public class LoginInfo {
    public static final String LOGIN_TYPE_USER = "user";
    /**
     * CxUserListAdapter shows entries of this type by phone and every other type, null included,
     * by userName, since it compares with the constant first.
     */
    public static final String LOGIN_TYPE_PHONE = "phone";

    /**
     * No equals is defined, so list operations match a LoginInfo by identity, not by uid;
     * CxCacheHelper looks rows up by uid instead.
     */
    @TableColumn(name = "uid")
    private String uid;
    @TableColumn(name = "userName")
    private String userName;
    @TableColumn(name = "password")
    private String password;
    @TableColumn(name = "phone")
    private String phone;
    @TableColumn(name = "token")
    private String token;
    @TableColumn(name = "type")
    private String type;
    @TableColumn(name = "time")
    private String time;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
