/*
 * Holds a login result built from a LoginData by fromData and turns it into a JSON object string
 * with snake_case keys through toString.
 */
package com.rennevan.sdk.inner.bean;

import org.json.JSONObject;

/**
 * 用户登录返回信息
 */
public class LoginResult {

    /**
     * uid	string	用户uid
     * platform_uid	string	对接方用户ID
     * user_name	string	用户昵称
     * access_token	string	登录token
     * sdk_token	string	登录token(新)
     * activity_sate	int
     */
    private String uid;
    private String platformUid;
    private String userName;
    private String accessToken;
    private String sdkToken;
    /**
     * Copied unchanged from LoginData.getActivity_sate and written under the same key name.
     */
    private int activity_sate;

    public LoginResult(String uid, String platformUid, String userName, String accessToken, String sdkToken, int activity_sate) {
        this.uid = uid;
        this.platformUid = platformUid;
        this.userName = userName;
        this.accessToken = accessToken;
        this.sdkToken = sdkToken;
        this.activity_sate = activity_sate;
    }

    /**
     * uid comes from getUserId; every other field maps one-to-one by name.
     */
    public static LoginResult fromData(LoginData info) {
        return new LoginResult(info.getUserId(), info.getPlatformUid(), info.getUserName(), info.getAccessToken()
                , info.getSdkToken(), info.getActivity_sate());
    }

    @Override
    public String toString() {
        // org.json's put drops a key whose value is null, so a missing token yields no entry
        // rather than a null value.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("platform_uid", platformUid);
            jsonObject.put("user_name", userName);
            jsonObject.put("access_token", accessToken);
            jsonObject.put("sdk_token", sdkToken);
            jsonObject.put("activity_sate", activity_sate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
