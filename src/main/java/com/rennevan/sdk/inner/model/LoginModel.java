package com.rennevan.sdk.inner.model;

import android.content.Context;

import com.rennevan.sdk.inner.bean.LoginData;
import com.rennevan.sdk.inner.bean.LoginInfo;
import com.rennevan.sdk.inner.cache.db.helper.CxCacheHelper;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.tools.CxSpTools;

/**
 * Stores a successful login: the current login data and the cached account used by the pickers
 * and by auto login.
 */
public class LoginModel<P> {
    public P present;

    /**
     * @param loginType LOGIN_TYPE_USER or LOGIN_TYPE_PHONE; null keeps the type cached for the uid
     */
    public void loginSuccess(Context ctx, LoginData data, String userName, String password, String loginType) {
        CxSdkInfo.getInstance().setLoginData(data);
        LoginInfo info = null;
        for (LoginInfo temp : CxCacheHelper.getLoginInfoList(ctx)) {
            if (temp.getUid() != null && temp.getUid().equals(data.getUserId())) {
                info = temp;
                break;
            }
        }
        if (info == null) {
            info = new LoginInfo();
        }
        String type = loginType != null ? loginType : info.getType();
        info.setUid(data.getUserId());
        info.setUserName(userName);
        info.setPassword(password);
        // For a phone login the user name is the phone number.
        info.setPhone(LoginInfo.LOGIN_TYPE_PHONE.equals(type) ? userName : data.getPhone());
        info.setToken(data.getAccessToken());
        info.setType(type);
        info.setTime(String.valueOf(System.currentTimeMillis()));
        CxCacheHelper.saveLoginInfo(ctx, info);
        CxSpTools.setSharePreferences(ctx, "cxwl_auto_login", true);
    }
}
