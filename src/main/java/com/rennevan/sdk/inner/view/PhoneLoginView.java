/*
 * Code-request results, and phone login success with phone, password and callback flag.
 */
package com.rennevan.sdk.inner.view;

public interface PhoneLoginView extends IBaseView {
    void getCodeSuccess(String msg);

    void getCodeFail();

    void loginSuccess(String phone, String password, boolean isNeedCallback);
}
