/*
 * Requests the payment QR code URL for an order and checks the order state, passing each outcome
 * to CodePayView.
 */
package com.rennevan.sdk.inner.presenter;

import android.content.Context;

import com.rennevan.sdk.inner.bean.CheckOrderData;
import com.rennevan.sdk.inner.bean.PayCodeData;
import com.rennevan.sdk.inner.net.api.PayApi;
import com.rennevan.sdk.inner.net.callback.CxHttpCallback;
import com.rennevan.sdk.inner.view.CodePayView;

public class CodePayPresenter extends ASimpleBasePresenter<CodePayView> {
    public CodePayPresenter(CodePayView v) {
        super(v);
    }


    public void requestPayQRCode(String payType, String orderId, String gamePack, String channelId, String token) {
        // No context is passed, unlike checkOrder.
        PayApi.getPayCodeUrl(payType, orderId, gamePack, channelId, token, new CxHttpCallback<PayCodeData>() {
            @Override
            public void onSuccess(PayCodeData payCodeData) {
                // Only the codeUrl field reaches the view; the rest of PayCodeData is dropped.
                view.onGetPayCodeUrlSuccess(payCodeData.codeUrl);
            }

            @Override
            public void onFailure() {
                view.onGetPayCodeUrlFail();
            }
        });
    }

    public void checkOrder(Context context, String orderId) {
        // Uses the caller's context. The view gets the whole CheckOrderData on success and no code
        // or message on failure.
        PayApi.checkOrder(context, orderId, new CxHttpCallback<CheckOrderData>() {
            @Override
            public void onSuccess(CheckOrderData data) {
                view.onCheckOrderSuccess(data);
            }

            @Override
            public void onFailure() {
                view.onCheckOrderFail();
            }
        });
    }
}
