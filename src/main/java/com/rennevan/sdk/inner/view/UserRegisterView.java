/*
 * Account registration results: success with name and password, or failure.
 */
package com.rennevan.sdk.inner.view;

public interface UserRegisterView extends IBaseView {
    void registerSuccess(String userName, String password, boolean isNeedCallback);

    void registerFail(int code, String msg);
}
