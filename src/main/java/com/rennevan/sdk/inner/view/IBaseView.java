package com.rennevan.sdk.inner.view;

import android.content.Context;
import android.view.View;

/**
 * Base of the MVP views. CxBaseDialog calls initData, initUI and setListeners in this order.
 */
public interface IBaseView extends View.OnClickListener {
    void initData();

    void initUI();

    void setListeners();

    void showLoading();

    void cancelLoading();

    Context getContext();
}
