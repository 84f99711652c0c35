/*
 * Card-binding results, each with code and message: success, in progress, repeated and failed,
 * plus the hosting activity.
 */
package com.rennevan.sdk.inner.view;

import android.app.Activity;

public interface BindCardView extends IBaseView {
    void bindCardSuccess(int code, String msg);

    void bindCardIng(int code, String msg);

    void bindCardRepeat(int code, String msg);

    void bindCardFail(int code, String msg);

    Activity getActivity();
}
