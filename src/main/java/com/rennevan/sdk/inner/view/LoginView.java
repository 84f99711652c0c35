/*
 * Login results sent to a view, plus a request to show the quick-login screen.
 */
package com.rennevan.sdk.inner.view;

import com.rennevan.sdk.inner.bean.LoginData;

public interface LoginView extends IBaseView {
    void loginSuccess(LoginData data, boolean isNeedCallback);

    void loginFail(int code, String msg);

    void showQuickLogin();
}
