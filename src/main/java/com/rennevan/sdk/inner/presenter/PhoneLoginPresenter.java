/*
 * Drives the phone-number login screen: it shows the view's loading state, sends either a
 * verification-code request or a code login through LoginApi, and reports the outcome back to
 * PhoneLoginView. On a successful login the LoginModel records the session before the view is
 * told, so the model and presenter are linked to each other in the constructor.
 */
package com.rennevan.sdk.inner.presenter;

import com.rennevan.sdk.CxSdk;
import com.rennevan.sdk.inner.bean.LoginData;
import com.rennevan.sdk.inner.bean.LoginInfo;
import com.rennevan.sdk.inner.model.LoginModel;
import com.rennevan.sdk.inner.net.api.LoginApi;
import com.rennevan.sdk.inner.net.callback.CxHttpCallback;
import com.rennevan.sdk.inner.utils.ToastUtils;
import com.rennevan.sdk.inner.view.PhoneLoginView;
import com.rennevan.sdk.tools.LogTools;

public class PhoneLoginPresenter extends ABasePresenter<PhoneLoginView, LoginModel<PhoneLoginPresenter>> {

    public PhoneLoginPresenter(PhoneLoginView view) {
        super(view, new LoginModel<>());
        // Gives the model a back-reference to this presenter; it has to be set before any login
        // callback reaches the model.
        model.present = this;
    }

    public void getCode(final String phone) {
        try {
            LogTools.d("exe getCode");
            view.showLoading();
            // "code_login" is the scene string for this request; the register and reset presenters
            // pass their own scene strings to the same call.
            LoginApi.getCode(view.getContext(), phone, "code_login", new CxHttpCallback() {
                @Override
                public void onSuccess(Object obj) {
                    LogTools.d("code: " + code + "\nmsg: " + message);
                    view.getCodeSuccess(message);
                }

                @Override
                public void onFailure() {
                    view.getCodeFail();
                }
            });
        } catch (Exception e) {
            // Only errors thrown while starting the request land here; the view then gets the same
            // failure as a failed request, and the error is logged.
            view.getCodeFail();
            LogTools.e("Get code error,and show tips error,e=" + e);
        }
    }

    public void login(final String phone, String code) {
        LogTools.v("Phone login phone = " + phone);
        view.showLoading();
        LoginApi.phoneLogin(view.getContext(), phone, code, "code_login", new CxHttpCallback<LoginData>() {
            @Override
            public void onSuccess(LoginData data) {
                // Phone login has no password to store, hence null; the model saves the session
                // before the view reacts.
                model.loginSuccess(context, data, phone, null, LoginInfo.LOGIN_TYPE_PHONE);
                view.loginSuccess(data.getPhone(), data.getPassword(), true);
            }

            @Override
            public void onFailure() {
                // On failure the callback's message is shown as a short toast on the game
                // activity, instead of calling back into the view.
                ToastUtils.showShort(CxSdk.getInstance().getGameActivity(), message);
            }
        });
    }
}
