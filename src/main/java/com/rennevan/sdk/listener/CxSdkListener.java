/*
 * Turns numeric sdk result codes into typed callbacks, and posts every dispatch to the main looper
 * so subclasses run on the UI thread whichever thread called onResult. onResult is the single
 * entry point, and subclasses supply the abstract callbacks. For login success the extra string is
 * parsed as JSON into a CxToken; pay failure, pay success and exit pass extra on as their message,
 * and codes not listed are dropped silently.
 */
package com.rennevan.sdk.listener;

import android.os.Handler;
import android.os.Looper;

import com.rennevan.sdk.verify.CxToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatches sdk results to the matching callback on the main thread.
 * Result codes: InitSuccess = 1; InitFail = 2; LoginSuccess = 4; LoginFail = 5;
 * LogoutSuccess = 8; PaySuccess = 10; PayFail = 11; SdkExit = 36.
 */
public abstract class CxSdkListener implements ICxSdkListener {

    /**
     * Static, so all listener instances share one main-thread handler, bound to the main looper
     * when the class loads.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());


    @Override
    public void onResult(final int what, final String extra) {

        // Posting makes every callback run later, after onResult has returned; what and extra are
        // final so the Runnable can capture them.
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (what) {
                    case 1:
                        onInitSuccess();
                        break;

                    case 2:
                        onInitFail(2, "cxwl sdk init failed");
                        break;

                    case 4:
                        CxToken token = new CxToken();
                        // If extra is malformed or a key is missing, the login is reported as failed.
                        try {
                            // Expected shape, e.g.
                            // {"uid":"7","user_name":"a","access_token":"t","activity_sate":1}; a
                            // non-integer activity_sate also throws.
                            JSONObject jsonObject = new JSONObject(extra);
                            token.setSy_userid(jsonObject.getString("uid"));
                            token.setSy_username(jsonObject.getString("user_name"));
                            token.setSy_access_token(jsonObject.getString("access_token"));
                            token.setActivity_sate(jsonObject.getInt("activity_sate"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onLoginFail(5, null);
                            // Leaves the switch, so onLoginSuccess is not reached with a
                            // half-filled token.
                            break;
                        }
                        onLoginSuccess(token);
                        break;
                    case 5:
                        // Extra is ignored here and the message is always null.
                        onLoginFail(5, null);
                        break;
                    case 10:
                        onPaySuccess(extra);
                        break;
                    case 11:
                        onPayFail(11, extra);
                        break;
                    case 8:
                        onLogoutSuccess();
                        break;
                    case 36:
                        onExitSuccess(36, extra);
                        break;
                }
            }
        });


    }

    public abstract void onExitSuccess(int code, String msg);

    public abstract void onInitFail(int code, String msg);

    public abstract void onInitSuccess();

    public abstract void onLoginFail(int code, String msg);

    public abstract void onLoginSuccess(CxToken token);

    public abstract void onLogoutSuccess();

    public abstract void onPayFail(int code, String msg);

    public abstract void onPaySuccess(String msg);

}
