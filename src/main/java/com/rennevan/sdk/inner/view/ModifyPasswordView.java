/*
 * Result callbacks for changing a password; a failure carries a code.
 */
package com.rennevan.sdk.inner.view;

public interface ModifyPasswordView extends IBaseView {
    void modifyPasswordSuccess();

    void modifyPasswordFail(int code, String msg);
}
