/*
 * A public-field login record. The channel side passes it to OnTargetsdkListener.onLoginSuccess,
 * and the game receives it as onLogin's argument when the code is 0.
 */
package com.rennevan.sdk.mid.entity.sdkall;

/**
 * The user handed to OnSDKListener.onLogin.
 */
public class CallbackInfo {
    public String userId;
    public String userName;
    public String tokenId;
    public String desc;
    public int activity_sate;

    @Override
    public String toString() {
        return "CallbackInfo{userId=" + userId + ", userName=" + userName + ", tokenId=" + tokenId
                + ", desc=" + desc + ", activity_sate=" + activity_sate + "}";
    }
}
