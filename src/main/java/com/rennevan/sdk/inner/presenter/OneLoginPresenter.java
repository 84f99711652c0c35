/*
 * Logs in from the one-tap login dialog, either by uid and token or by username and password.
 * Success is recorded through the LoginModel and then reported to the view. The constructor points
 * the model's present field back at this presenter. Failures pass the response code and message
 * straight to view.loginFail without logging.
 */
package com.rennevan.sdk.inner.presenter;

import com.rennevan.sdk.inner.bean.LoginData;
import com.rennevan.sdk.inner.bean.LoginInfo;
import com.rennevan.sdk.inner.model.LoginModel;
import com.rennevan.sdk.inner.net.api.LoginApi;
import com.rennevan.sdk.inner.net.callback.CxHttpCallback;
import com.rennevan.sdk.inner.net.observer.CxRequestObserver;
import com.rennevan.sdk.inner.view.OneLoginView;
import com.rennevan.sdk.tools.LogTools;

import java.util.SortedMap;

public class OneLoginPresenter extends ABasePresenter<OneLoginView, LoginModel<OneLoginPresenter>> {
    public OneLoginPresenter(OneLoginView v) {
        super(v, new LoginModel<OneLoginPresenter>());
        model.present = this;
    }

    public void loginSDKByToken(final LoginInfo loginInfo) {
        LogTools.d("OneLoginDialog loginSDK");
        view.showLoading();
        LoginApi.loginTokenSDK(view.getContext(), loginInfo.getUid(), loginInfo.getToken(), new CxHttpCallback<LoginData>() {
            @Override
            public void onSuccess(LoginData data) {
                // The login type given to the model is null here, while LoginPresenter.loginSDK
                // passes LOGIN_TYPE_USER.
                model.loginSuccess(context, data, loginInfo.getUserName(), loginInfo.getPassword(),null);
                view.loginSuccess(data, true);
            }

            @Override
            public void onFailure() {
                view.loginFail(code, message);
            }
        });
    }


    public void loginSDK(final LoginInfo loginInfo) {
        LogTools.d("OneLoginDialog loginSDK");
        view.showLoading();
        LoginApi.loginSDK(view.getContext(), loginInfo.getUserName(), loginInfo.getPassword(), new CxRequestObserver() {
            @Override
            public void beforeSign(SortedMap<String, String> params) {
                super.beforeSign(params);
                // The parameter is added after the default hook runs. LoginPresenter.loginSDK
                // passes no observer and so sends no type parameter.
                params.put("type", "fast");
            }
        }, new CxHttpCallback<LoginData>() {
            @Override
            public void onSuccess(LoginData data) {
                model.loginSuccess(context, data, loginInfo.getUserName(), loginInfo.getPassword(),null);
                view.loginSuccess(data, true);
            }

            @Override
            public void onFailure() {
                view.loginFail(code, message);
            }
        });
    }
}
