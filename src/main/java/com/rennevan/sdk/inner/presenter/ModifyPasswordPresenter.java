/*
 * Sends the password change request with the old password and the new one entered twice, then
 * tells ModifyPasswordView the result. The raw callback means onSuccess gets null, so only the
 * response code and message are used.
 */
package com.rennevan.sdk.inner.presenter;

import com.rennevan.sdk.inner.net.api.LoginApi;
import com.rennevan.sdk.inner.net.callback.CxHttpCallback;
import com.rennevan.sdk.inner.view.ModifyPasswordView;

public class ModifyPasswordPresenter extends ASimpleBasePresenter<ModifyPasswordView> {
    public ModifyPasswordPresenter(ModifyPasswordView v) {
        super(v);
    }

    public void modifyPassword(String userName, String oldPassword, String newPassword, String confirmPassword) {
        view.showLoading();
        LoginApi.changePassword(view.getContext(), userName, oldPassword, newPassword, confirmPassword, new CxHttpCallback() {
            @Override
            public void onSuccess(Object data) {
                view.modifyPasswordSuccess();
            }

            @Override
            public void onFailure() {
                view.modifyPasswordFail(code, message);
            }
        });
    }
}
