/*
 * Builds and sends the account requests. These cover login by password, token, visitor, quick,
 * channel and phone code, plus registration, verification codes, password reset and change, and
 * binding a phone or ID card. Each method starts from BaseHasMap's common parameters, adds its own
 * fields and sends through the private post helper. Only loginSDK lets the caller supply a request
 * observer; every other method passes null. The two bind requests also attach the logged-in user's
 * id and token.
 */
package com.rennevan.sdk.inner.net.api;

import android.content.Context;

import com.rennevan.sdk.inner.net.HttpManager;
import com.rennevan.sdk.inner.net.base.BaseHasMap;
import com.rennevan.sdk.inner.net.callback.HttpCallback;
import com.rennevan.sdk.inner.net.observer.IRequestObserver;

import java.util.SortedMap;

/**
 * 用户相关接口
 */
public class LoginApi {

    /**
     * Prefixes HttpManager.BASE_URL for every request in this class, so the host is applied in one
     * place; the observer may be null.
     */
    private static void post(String path, SortedMap<String, String> params, IRequestObserver observer, HttpCallback callback) {
        HttpManager.getInstance().post(HttpManager.BASE_URL + path, params, observer, callback);
    }

    public static void loginSDK(Context context, String userName, String password, IRequestObserver observer, HttpCallback callback) {
        SortedMap<String, String> params = BaseHasMap.getBaseInfo(context);
        params.put("user_name", userName);
        params.put("password", password);
        // The caller's observer is forwarded, so it can change the parameters before and after
        // signing; CxRequestObserver, for example, keeps model out of the signature.
        post("/api/user/login", params, observer, callback);
    }

    public static void loginTokenSDK(Context context, String uid, String token, HttpCallback callback) {
        SortedMap<String, String> params = BaseHasMap.getBaseInfo(context);
        params.put("uid", uid);
        params.put("token", token);
        // The uid and token are sent in place of a name and password.
        post("/api/user/loginToken", params, null, callback);
    }

    public static void visitorLogin(Context context, HttpCallback callback) {
        // Visitor and quick login send nothing beyond the common parameters.
        post("/api/user/visitor", BaseHasMap.getBaseInfo(context), null, callback);
    }

    public static void quickLogin(Context context, HttpCallback callback) {
        post("/api/user/quick", BaseHasMap.getBaseInfo(context), null, callback);
    }

    public static void channelLoginSDK(Context context, SortedMap<String, String> args, HttpCallback callback) {
        SortedMap<String, String> params = BaseHasMap.getBaseInfo(context);
        // putAll overwrites existing keys, so an entry in args replaces the common value of the
        // same name; for example, an args entry for channel_id replaces the configured channel id.
        if (args != null) {
            params.putAll(args);
        }
        post("/api/user/channelLogin", params, null, callback);
    }

    public static void userRegister(Context context, String userName, String password, HttpCallback callback) {
        SortedMap<String, String> params = BaseHasMap.getBaseInfo(context);
        params.put("user_name", userName);
        params.put("password", password);
        post("/api/user/register", params, null, callback);
    }

    /**
     * type: code_login, regphone, findpwd or bindphone.
     */
    public static void getCode(Context context, String phone, String type, HttpCallback callback) {
        SortedMap<String, String> params = BaseHasMap.getBaseInfo(context);
        params.put("phone", phone);
        params.put("type", type);
        post("/api/user/getCode", params, null, callback);
    }

    public static void phoneLogin(Context context, String phone, String code, String type, HttpCallback callback) {
        SortedMap<String, String> params = BaseHasMap.getBaseInfo(context);
        params.put("phone", phone);
        params.put("code", code);
        params.put("type", type);
        post("/api/user/phoneLogin", params, null, callback);
    }

    public static void phoneRegister(Context context, String phone, String code, String password, String type, HttpCallback callback) {
        SortedMap<String, String> params = BaseHasMap.getBaseInfo(context);
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password);
        params.put("type", type);
        post("/api/user/phoneRegister", params, null, callback);
    }

    public static void forgetPassword(Context context, String phone, String code, String password, HttpCallback callback) {
        SortedMap<String, String> params = BaseHasMap.getBaseInfo(context);
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password);
        post("/api/user/forgetPassword", params, null, callback);
    }

    public static void changePassword(Context context, String userName, String oldPassword, String newPassword, String confirmPassword, HttpCallback callback) {
        SortedMap<String, String> params = BaseHasMap.getBaseInfo(context);
        params.put("user_name", userName);
        params.put("old_password", oldPassword);
        params.put("new_password", newPassword);
        // The new password and its confirmation are both sent; nothing here compares them.
        params.put("confirm_password", confirmPassword);
        post("/api/user/changePassword", params, null, callback);
    }

    public static void bindingPhone(Context context, String phone, String code, HttpCallback callback) {
        SortedMap<String, String> params = BaseHasMap.getBaseInfo(context);
        params.put("phone", phone);
        params.put("code", code);
        // putUser adds user_id and token only when someone is logged in; otherwise the request is
        // sent without them.
        BaseHasMap.putUser(params);
        post("/api/user/bindPhone", params, null, callback);
    }

    public static void bindingCard(Context context, String realName, String idCard, HttpCallback callback) {
        SortedMap<String, String> params = BaseHasMap.getBaseInfo(context);
        params.put("real_name", realName);
        params.put("id_card", idCard);
        // As with the phone binding, the user fields are present only after a login.
        BaseHasMap.putUser(params);
        post("/api/user/bindCard", params, null, callback);
    }
}
