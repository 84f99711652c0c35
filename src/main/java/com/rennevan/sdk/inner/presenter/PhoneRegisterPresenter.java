/*
 * Handles phone registration: it requests a code under the "regphone" scene and submits phone,
 * code and password, sending results to PhoneRegisterView. A successful registration is recorded
 * through LoginModel as a phone login, so the new user ends up signed in.
 */
package com.rennevan.sdk.inner.presenter;

import com.rennevan.sdk.inner.bean.LoginData;
import com.rennevan.sdk.inner.bean.LoginInfo;
import com.rennevan.sdk.inner.model.LoginModel;
import com.rennevan.sdk.inner.net.api.LoginApi;
import com.rennevan.sdk.inner.net.callback.CxHttpCallback;
import com.rennevan.sdk.inner.view.PhoneRegisterView;

public class PhoneRegisterPresenter extends ABasePresenter<PhoneRegisterView, LoginModel<PhoneRegisterPresenter>> {

    public PhoneRegisterPresenter(PhoneRegisterView view) {
        super(view, new LoginModel<>());
        // Back-reference the model needs to reach this presenter.
        model.present = this;
    }

    public void getCode(final String phone) {
        view.showLoading();
        LoginApi.getCode(view.getContext(), phone, "regphone", new CxHttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                view.getCodeSuccess(message);
            }

            @Override
            public void onFailure() {
                view.getCodeFail(message);
            }
        });
    }

    public void register(final String phone, String code, final String password) {
        view.showLoading();
        LoginApi.phoneRegister(view.getContext(), phone, code, password, "regphone", new CxHttpCallback<LoginData>() {
            @Override
            public void onSuccess(LoginData data) {
                // The typed password is not passed to the model (null). The view receives the
                // phone and password returned in the response, with false as the last flag where
                // phone login passes true.
                model.loginSuccess(context, data, phone, null, LoginInfo.LOGIN_TYPE_PHONE);
                view.registerSuccess(data.getPhone(), data.getPassword(), false);
            }

            @Override
            public void onFailure() {
                // Both the callback's code and message go to the view so it can react to the kind
                // of error.
                view.registerFail(code, message);
            }
        });
    }
}
