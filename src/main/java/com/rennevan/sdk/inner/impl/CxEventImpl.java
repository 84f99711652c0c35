/*
 * Reports a player's role milestone. It cleans the role name and uploads the data through
 * EventApi, logging the outcome. It then notifies SDK listeners with result code 42 and posts a
 * RoleEvent on EventBus.
 */
package com.rennevan.sdk.inner.impl;

import org.greenrobot.eventbus.EventBus;
import com.rennevan.sdk.CxUserExtraData;
import com.rennevan.sdk.event.RoleEvent;
import com.rennevan.sdk.inner.net.api.EventApi;
import com.rennevan.sdk.inner.net.callback.CxHttpCallback;
import com.rennevan.sdk.subject.CxSdkSubject;
import com.rennevan.sdk.tools.LogTools;

import org.json.JSONObject;

public class CxEventImpl {

    private static CxEventImpl instance;

    public static CxEventImpl getInstance() {
        if (instance == null) {
            instance = new CxEventImpl();
        }
        return instance;
    }

    public void submitExtraData(CxUserExtraData data) {

        // The role name must not be null. Every '*' is changed to '_' on the caller's own object,
        // so both the upload and the notifications carry the replaced name.
        String rolename = data.getRolename();
        if (rolename.contains("*")) {
            data.setRolename(rolename.replace("*", "_"));
        }

        final String dataType = data.getLog_type();

        EventApi.submitExtraData(data, new CxHttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject info) {
                String mesage = "";
                // The log type is mapped to a label only for the log line; an unknown type logs an
                // empty label.
                switch (dataType) {
                    case "selectserver":
                        mesage = "TYPE_SELECT_SERVER";
                        break;
                    case "createrole":
                        mesage = "TYPE_CREATE_ROLE";
                        break;
                    case "entergame":
                        mesage = "TYPE_ENTER_GAME";
                        break;
                    case "levelup":
                        mesage = "TYPE_LEVEL_UP";
                        break;
                }
                LogTools.d("Up data success on " + mesage);
            }

            @Override
            public void onFailure() {
                LogTools.e("Up data fail,code=" + code + "\nmsg=" + message);
            }
        });

        // These calls sit outside the callbacks, so listeners are notified whether or not the
        // upload succeeds.
        CxSdkSubject.getInstance().onResult(42,data.toString());
        EventBus.getDefault().post(new RoleEvent(data.toString()));
    }

}
