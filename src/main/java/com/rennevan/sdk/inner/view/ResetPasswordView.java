/*
 * Callbacks for requesting a reset code and for the password reset result.
 */
package com.rennevan.sdk.inner.view;

public interface ResetPasswordView extends IBaseView {
    void getCodeSuccess(String msg);

    void getCodeFail(String msg);

    void forgetPasswordSuccess(String msg);

    void forgetPasswordFail(int code, String msg);
}
