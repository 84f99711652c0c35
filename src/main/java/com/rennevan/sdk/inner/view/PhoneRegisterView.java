/*
 * Callbacks for requesting a verification code and for registering with a phone number.
 */
package com.rennevan.sdk.inner.view;

public interface PhoneRegisterView extends IBaseView {
    void getCodeSuccess(String msg);

    void getCodeFail(String msg);

    void registerSuccess(String phone, String password, boolean isNeedCallback);

    void registerFail(int code, String msg);
}
