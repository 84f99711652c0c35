/*
 * Reports a game role's data to the server. submitExtraData starts from BaseHasMap's common
 * parameters, built for the application context, and adds each CxUserExtraData field under the
 * server's key names. It adds the user id when someone is logged in, then posts to
 * /api/game/submitExtraData with no request observer.
 */
package com.rennevan.sdk.inner.net.api;

import com.rennevan.sdk.CxUserExtraData;
import com.rennevan.sdk.inner.bean.LoginData;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.net.HttpManager;
import com.rennevan.sdk.inner.net.base.BaseHasMap;
import com.rennevan.sdk.inner.net.callback.HttpCallback;

import java.util.SortedMap;

/**
 * 角色数据上报接口
 */
public class EventApi {

    public static void submitExtraData(CxUserExtraData data, HttpCallback callback) {
        SortedMap<String, String> params = BaseHasMap.getBaseInfo(CxSdkInfo.getInstance().getApplication());
        params.put("log_type", data.getLog_type());
        params.put("server_id", data.getServer_id());
        params.put("server_name", data.getServer_name());
        params.put("roleid", data.getRoleid());
        params.put("rolename", data.getRolename());
        params.put("rolelevel", data.getRolelevel());
        // These three values are turned into text by concatenation with an empty string; the other
        // getters are put as returned.
        params.put("moneyNum", "" + data.getMoneyNum());
        params.put("rolecreatetime", "" + data.getRolecreatetime());
        params.put("vip", data.getVip());
        params.put("roleGender", "" + data.getRoleGender());
        params.put("power", data.getPower());
        params.put("partyID", data.getPartyID());
        params.put("partyName", data.getPartyName());
        params.put("partyMasterID", data.getPartyMasterID());
        params.put("partyMasterName", data.getPartyMasterName());
        params.put("professionID", data.getProfessionID());
        params.put("professionName", data.getProfessionName());
        LoginData loginData = CxSdkInfo.getInstance().getLoginData();
        // Only the user id is added here, not the token that BaseHasMap.putUser would add; without
        // a login the field is absent.
        if (loginData != null) {
            params.put("user_id", loginData.getUserId());
        }
        HttpManager.getInstance().post(HttpManager.BASE_URL + "/api/game/submitExtraData", params, null, callback);
    }
}
