/*
 * Checks an order's payment result and reports pay parameters through LogApi. Both checkOrder
 * variants send the same request with the game activity as context. Each stamps the queried order
 * id onto the returned data before the view sees it. They differ only in log text and in which
 * view failure method runs. pullPayError turns the pay parameters into one text line and pushes it
 * under the money_null tag.
 */
package com.rennevan.sdk.inner.presenter;

import android.text.TextUtils;

import com.rennevan.sdk.CxPayParams;
import com.rennevan.sdk.CxSdk;
import com.rennevan.sdk.inner.bean.CheckOrderData;
import com.rennevan.sdk.inner.net.api.LogApi;
import com.rennevan.sdk.inner.net.api.PayApi;
import com.rennevan.sdk.inner.net.callback.CxHttpCallback;
import com.rennevan.sdk.inner.view.PayView;
import com.rennevan.sdk.tools.LogTools;

public class PayPresenter extends ASimpleBasePresenter<PayView> {
    public PayPresenter(PayView v) {
        super(v);
    }

    public void checkOrder(final String orderId) {
        LogTools.v("Check pay result");
        PayApi.checkOrder(CxSdk.getInstance().getGameActivity(), orderId, new CxHttpCallback<CheckOrderData>() {

            @Override
            public void onSuccess(CheckOrderData data) {
                LogTools.v("Pay success,data = " + data.toString());
                // The id is set from the argument, so the view gets the order id that was queried,
                // whatever the response data held.
                data.setOrderId(orderId);
                view.checkOrderSuccess(data);
            }

            @Override
            public void onFailure() {
                LogTools.v("Pay fail.code=" + code + "\nmsg=" + message);
                view.checkOrderFail(code, message);
            }
        });
    }

    public void checkOrder2(final String orderId) {
        LogTools.v("Check pay result2");
        PayApi.checkOrder(CxSdk.getInstance().getGameActivity(), orderId, new CxHttpCallback<CheckOrderData>() {
            @Override
            public void onSuccess(CheckOrderData data) {
                LogTools.v("Pay success2,data = " + data.toString());
                data.setOrderId(orderId);
                view.checkOrderSuccess(data);
            }

            @Override
            public void onFailure() {
                LogTools.v("Pay fail2.code=" + code + "\nmsg=" + message);
                // Success goes to the same checkOrderSuccess as checkOrder; only failure is routed
                // to checkOrderFail2.
                view.checkOrderFail2(code, message);
            }
        });
    }

    public void pullPayError(CxPayParams params) {
        try {
            // Each getter result is appended as key=value, with commas between pairs. A null value
            // appears as the text null, for example extension=null.
            String paySrt = "payNotifyUrl=" + params.getPayNotifyUrl() +
                    ",productDesc=" + params.getProductDesc() +
                    ",productName=" + params.getProductName() +
                    ",price=" + params.getPrice() +
                    ",extension=" + params.getExtension() +
                    ",orderID=" + params.getOrderID() +
                    ",payNotifyUrl=" + params.getPayNotifyUrl() +
                    ",productId=" + params.getProductId() +
                    ",roleId=" + params.getRoleId() +
                    ",roleName=" + params.getRoleName() +
                    ",serverId=" + params.getServerId() +
                    ",serverName=" + params.getServerName() +
                    ",buyNum=" + params.getBuyNum() +
                    ",roleLevel=" + params.getRoleLevel();
            LogTools.v("paySrt=" + paySrt);
            if (TextUtils.isEmpty(paySrt)) {
                return;
            }
            // Both callbacks are empty, so the result of the push is ignored.
            LogApi.pushLog(view.getContext(), "money_null", paySrt, new CxHttpCallback() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onFailure() {
                }
            });
        } catch (Exception e) {
            // Any exception thrown here, for example by a null params, is only logged.
            LogTools.e("Pull pay error msg，error,e=" + e);
        }
    }
}
