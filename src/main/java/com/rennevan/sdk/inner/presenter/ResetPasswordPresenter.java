/*
 * Runs the forgotten-password flow: it fetches a code under the "findpwd" scene, then sends phone,
 * code and new password to reset the password. No model is involved; each request only shows
 * loading and forwards the callback's message to ResetPasswordView.
 */
package com.rennevan.sdk.inner.presenter;

import com.rennevan.sdk.inner.net.api.LoginApi;
import com.rennevan.sdk.inner.net.callback.CxHttpCallback;
import com.rennevan.sdk.inner.view.ResetPasswordView;

public class ResetPasswordPresenter extends ASimpleBasePresenter<ResetPasswordView> {


    public ResetPasswordPresenter(ResetPasswordView view) {
        super(view);
    }

    public void getCode(final String phone) {
        view.showLoading();
        LoginApi.getCode(view.getContext(), phone, "findpwd", new CxHttpCallback() {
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

    public void forgetPassword(String phone, String code, String password) {
        view.showLoading();
        // Unlike the code requests, this call takes no scene string.
        LoginApi.forgetPassword(view.getContext(), phone, code, password, new CxHttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                view.forgetPasswordSuccess(message);
            }

            @Override
            public void onFailure() {
                // The failure code goes along with the message so the view can tell error kinds
                // apart.
                view.forgetPasswordFail(code, message);
            }
        });
    }
}
