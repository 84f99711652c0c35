package com.rennevan.sdk.verify;

/**
 * The logged-in user handed to CxSdkListener.onLoginSuccess. H5MainActivity sends it to the page
 * with Gson, so the field names are part of the JS contract.
 */
public class CxToken {
    private String sy_userid;
    private String sy_username;
    private String sy_access_token;
    private int activity_sate;

    public String getSy_userid() {
        return sy_userid;
    }

    public void setSy_userid(String sy_userid) {
        this.sy_userid = sy_userid;
    }

    public String getSy_username() {
        return sy_username;
    }

    public void setSy_username(String sy_username) {
        this.sy_username = sy_username;
    }

    public String getSy_access_token() {
        return sy_access_token;
    }

    public void setSy_access_token(String sy_access_token) {
        this.sy_access_token = sy_access_token;
    }

    public int getActivity_sate() {
        return activity_sate;
    }

    public void setActivity_sate(int activity_sate) {
        this.activity_sate = activity_sate;
    }
}
