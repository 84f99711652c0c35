/*
 * Callbacks for phone binding and for requesting its verification code.
 */
package com.rennevan.sdk.inner.view;

public interface BindPhoneView extends IBaseView {
    void bindPhoneSuccess(String msg);

    void bindPhoneFail(int code, String msg);

    void getCodeSuccess(String msg);

    void getCodeFail(String msg);
}
