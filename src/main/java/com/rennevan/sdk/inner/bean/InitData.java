/*
 * Init configuration that Gson fills from the server answer, with SerializedName mapping
 * snake_case keys onto the private fields. Flags stay as raw values except userAgree, which
 * isUserAgree turns into a boolean; updateGame is left untyped.
 */
package com.rennevan.sdk.inner.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 初始化接口返回的配置
 */
public class InitData {
    public int platformId;
    public String platformUserId;
    public String platformUsername;
    public String appid;
    public String ext;

    private String sdkVersion;
    @SerializedName("is_open_switch_login")
    private String isOpenSwitchLogin = "";//"2" 可切换账号
    @SerializedName("visitor_open_bind")
    private int visitorOpenBind;//1 游客登录
    @SerializedName("user_agree")
    private int userAgree;
    @SerializedName("save_msg_state")
    private int saveMsgState;//1 截图保存账号
    @SerializedName("screenshot_tips")
    private String screenshotTips;
    @SerializedName("game_url")
    private String gameUrl;
    /**
     * Left as Gson's LinkedTreeMap: update_content, update_url, update_open_type, update_type, game_version.
     */
    @SerializedName("update_game")
    private Object updateGame;

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getIsOpenSwitchLogin() {
        // Gives "" for a null, so callers can call equals on the result without a null check; a
        // JSON null still lands in the field despite the initializer.
        return isOpenSwitchLogin == null ? "" : isOpenSwitchLogin;
    }

    public int getVisitorOpenBind() {
        return visitorOpenBind;
    }

    public boolean isUserAgree() {
        // True only for exactly 1; 0, 2 or a missing key, which leaves the int at 0, give false.
        return userAgree == 1;
    }

    public int getSaveMsgState() {
        return saveMsgState;
    }

    public String getScreenshotTips() {
        return screenshotTips;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public Object getUpdateGame() {
        return updateGame;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
