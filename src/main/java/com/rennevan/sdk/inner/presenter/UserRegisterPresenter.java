/*
 * Registers an account by user name and password and, on success, stores it through LoginModel as
 * a user-type login before telling UserRegisterView. On failure the callback's code and message go
 * to the view.
 */
package com.rennevan.sdk.inner.presenter;

import com.rennevan.sdk.inner.bean.LoginData;
import com.rennevan.sdk.inner.bean.LoginInfo;
import com.rennevan.sdk.inner.model.LoginModel;
import com.rennevan.sdk.inner.net.api.LoginApi;
import com.rennevan.sdk.inner.net.callback.CxHttpCallback;
import com.rennevan.sdk.inner.view.UserRegisterView;
import com.rennevan.sdk.tools.LogTools;

public class UserRegisterPresenter extends ABasePresenter<UserRegisterView,LoginModel<UserRegisterPresenter>> {

    public UserRegisterPresenter(UserRegisterView view) {
        super(view,new LoginModel<>());
        // Lets the model call back into this presenter.
        model.present = this;
    }

    public void register(final String userName, final String password) {
        view.showLoading();
        LoginApi.userRegister(view.getContext(), userName, password, new CxHttpCallback<LoginData>() {
            @Override
            public void onSuccess(LoginData data) {
                LogTools.d("register result data: " + data.toString());
                // Here the model gets the typed name and password. The view is given those same
                // typed values rather than fields from the response, with false as the last flag.
                model.loginSuccess(context, data, userName, password, LoginInfo.LOGIN_TYPE_USER);
                view.registerSuccess(userName , password, false);
            }

            @Override
            public void onFailure() {
                view.registerFail(code, message);
            }
        });
    }

}
