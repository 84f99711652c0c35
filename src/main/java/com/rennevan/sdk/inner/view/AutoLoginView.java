/*
 * Callbacks from an auto-login presenter: timeout, success with login data, failure with a code,
 * and dismissal.
 */
package com.rennevan.sdk.inner.view;

import com.rennevan.sdk.inner.bean.LoginData;

public interface AutoLoginView extends IBaseView {
    void timeOutLogin();

    void loginSuccess(LoginData data, boolean isNeedCallback);

    void loginFail(int code, String msg);

    void dismiss();
}
