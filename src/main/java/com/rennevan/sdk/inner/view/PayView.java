/*
 * Order-check results: success with order data, or one of two separate failure callbacks.
 */
package com.rennevan.sdk.inner.view;

import com.rennevan.sdk.inner.bean.CheckOrderData;

public interface PayView extends IBaseView {
    void checkOrderSuccess(CheckOrderData data);

    void checkOrderFail(int code, String msg);

    void checkOrderFail2(int code, String msg);
}
