/*
 * Callbacks for fetching a payment code URL and for checking the order's status.
 */
package com.rennevan.sdk.inner.view;

import com.rennevan.sdk.inner.bean.CheckOrderData;

public interface CodePayView extends IBaseView {
    void onGetPayCodeUrlSuccess(String codeUrl);

    void onGetPayCodeUrlFail();

    void onCheckOrderSuccess(CheckOrderData data);

    void onCheckOrderFail();
}
