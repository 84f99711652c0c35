// Stand-in for the channel vendor's (HX) SDK signed-in user: uid and session token.
package com.hx.android.bean;

public class BRSdkUser {

    private final String uid;
    private final String token;

    public BRSdkUser(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "BRSdkUser{uid='" + uid + "', token='" + token + "'}";
    }
}
