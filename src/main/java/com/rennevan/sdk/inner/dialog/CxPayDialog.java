/*
 * Pays an order through one chosen channel. initData asks the presenter for a pay URL for the
 * order, and initUI shows a loading dialog with the channel's icon and name. On success, the URL
 * opens in WebPayActivity without a result callback. The dialog then dismisses itself and polls
 * the order every 5 seconds through the presenter. A successful check reports the payment to the
 * SDK and over EventBus.
 */
package com.rennevan.sdk.inner.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import com.rennevan.sdk.event.PayEvent;
import com.rennevan.sdk.inner.activity.WebPayActivity;
import com.rennevan.sdk.inner.bean.CheckOrderData;
import com.rennevan.sdk.inner.bean.OrderData;
import com.rennevan.sdk.inner.bean.PayItemData;
import com.rennevan.sdk.inner.info.CxAppInfo;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.loader.ImageLoader;
import com.rennevan.sdk.inner.presenter.CodePayPresenter;
import com.rennevan.sdk.inner.utils.PluginResUtils;
import com.rennevan.sdk.inner.view.CodePayView;
import com.rennevan.sdk.inner.view.IBaseView;
import com.rennevan.sdk.plugin.proxy.ProxyActivity;
import com.rennevan.sdk.subject.CxSdkSubject;

public class CxPayDialog extends CxBaseDialog implements CodePayView {
    private LinearLayout llCodePay;
    private ImageView ivPayQRCode;
    private ImageView ivPayClose;
    private ImageView ivPayType;
    private TextView tvPayType;

    private OrderData orderData;
    private PayItemData itemData;

    CodePayPresenter presenter = new CodePayPresenter(this);
    /**
     * Holds the pending 5-second order checks, so that dismiss can drop them.
     */
    Handler handler = new Handler();

    public CxPayDialog(Context context, OrderData orderData, PayItemData itemData) {
        super(context);
        this.itemData = itemData;
        this.orderData = orderData;
    }

    @Override
    public void initData() {
        CxAppInfo appInfo = CxSdkInfo.getInstance().getAppInfo();
        // Sends the same pay type, order and app values as the order dialog's web pay URL. The
        // answer arrives in onGetPayCodeUrlSuccess or onGetPayCodeUrlFail.
        presenter.requestPayQRCode(itemData.getPayType(), orderData.getOrderId(),
            appInfo.getGame_pack(), appInfo.getChannel_id(), orderData.getToken());
    }

    @Override
    public void initUI() {
        CxLoadingDialog.showDialogForLoading(getContext(), "加载中...");
        llCodePay = findViewById(PluginResUtils.getId("cxwl_ll_code_pay"));
        ivPayQRCode = findViewById(PluginResUtils.getId("cxwl_iv_qr_code"));
        ivPayClose = findViewById(PluginResUtils.getId("cxwl_iv_pay_close"));
        ivPayClose.setOnClickListener(this);

        ivPayType = findViewById(PluginResUtils.getId("cxwl_iv_pay_type"));
        tvPayType = findViewById(PluginResUtils.getId("cxwl_tv_pay_type"));
        // The icon is loaded from the channel's URL, and the name is set straight away.
        ImageLoader.with(getContext()).load(itemData.getIconUrl()).into(ivPayType);
        tvPayType.setText(itemData.getPayName());

    }

    @Override
    public void setListeners() {
        //暂时不加监听
        llCodePay.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void cancelLoading() {

    }

    @Override
    public void onClick(View v) {
        if (v == ivPayClose) {
            dismiss();
        }
    }

    @Override
    public String getLayoutName() {
        return "cxwl_dialog_qr_code_pay";
    }

    @Override
    protected IBaseView getView() {
        return this;
    }

    @Override
    public void onGetPayCodeUrlFail() {
    }

    @Override
    public void onGetPayCodeUrlSuccess(String url) {
        //gotoBrowserPay
        Intent intent = new Intent(getActivity(), ProxyActivity.class);
        intent.putExtra("CLASS_NAME", WebPayActivity.class.getName());
        intent.putExtra("pay_url", url);
        intent.putExtra("pay_type", itemData.getPayType());
        getActivity().startActivity(intent);

        dismiss();
        //直接去查询就行
        presenter.checkOrder(getContext(), orderData.getOrderId());
    }

    @Override
    public void onCheckOrderSuccess(CheckOrderData data) {
        // Reports success the same way the order dialog does: code 10 to the SDK subject, then a
        // PayEvent.
        CxSdkSubject.getInstance().onResult(10, data.toString());
        EventBus.getDefault().post(new PayEvent(getContext(), data.toString()));
        dismiss();
    }

    @Override
    public void onCheckOrderFail() {
        //每隔5秒循环查询一次订单，直到成功为止
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.checkOrder(getContext(), orderData.getOrderId());
            }
        }, 5000);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Drops only checks already queued. A failure reported after this point posts a new one.
        handler.removeCallbacksAndMessages(null);
    }
}
