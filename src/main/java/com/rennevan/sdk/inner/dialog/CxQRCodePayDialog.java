/*
 * Shows a QR code for paying an order, then polls the order until payment is confirmed. initUI
 * shows the loading dialog and fills in the pay method's icon and name, and setListeners hides the
 * code panel. initData asks CodePayPresenter for the pay URL, passing the pay type, the order id
 * and token, and the app's pack and channel ids. When the URL arrives, the panel appears with a
 * code drawn from it and order checks begin. A confirmed order is reported to CxSdkSubject and
 * EventBus before the dialog closes, while failed checks are retried through the shared Handler
 * until dismiss clears it.
 */
package com.rennevan.sdk.inner.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import com.rennevan.sdk.event.PayEvent;
import com.rennevan.sdk.inner.bean.CheckOrderData;
import com.rennevan.sdk.inner.bean.OrderData;
import com.rennevan.sdk.inner.bean.PayItemData;
import com.rennevan.sdk.inner.info.CxAppInfo;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.loader.ImageLoader;
import com.rennevan.sdk.inner.presenter.CodePayPresenter;
import com.rennevan.sdk.inner.utils.PluginResUtils;
import com.rennevan.sdk.inner.utils.ScreensUtils;
import com.rennevan.sdk.inner.view.CodePayView;
import com.rennevan.sdk.inner.view.IBaseView;
import com.rennevan.sdk.subject.CxSdkSubject;
import com.rennevan.sdk.tools.CxSDKTools;

/**
 * @description描述: 二维码支付 统一弹框
 **/
public class CxQRCodePayDialog extends CxBaseDialog implements CodePayView {

    private LinearLayout llCodePay;
    private ImageView ivPayQRCode;
    private ImageView ivPayClose;
    private ImageView ivPayType;
    private TextView tvPayType;
    /** 检测支付状态的P层 */
    CodePayPresenter presenter = new CodePayPresenter(this);

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the dialog; the retry chain runs there.
     */
    Handler handler = new Handler();

    /**
     * Both come from the constructor and are dereferenced without checks: initUI reads itemData,
     * while initData and each order check read orderData.
     */
    private PayItemData itemData;
    private OrderData orderData;

    public CxQRCodePayDialog(Context context,OrderData orderData,
                             PayItemData itemData) {
        super(context);
        this.itemData = itemData;
        this.orderData = orderData;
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
    public void initData() {
        CxAppInfo appInfo = CxSdkInfo.getInstance().getAppInfo();
        //请求生成二维码的连接
        presenter.requestPayQRCode(itemData.getPayType(),
                orderData.getOrderId(),
                appInfo.getGame_pack(),
                appInfo.getChannel_id(),
                orderData.getToken()
        );
    }

    @Override
    public void initUI() {
        CxLoadingDialog.showDialogForLoading(getContext(),"加载中...");
        llCodePay = findViewById(PluginResUtils.getId("cxwl_ll_code_pay"));
        ivPayQRCode = findViewById(PluginResUtils.getId("cxwl_iv_qr_code"));
        ivPayClose = findViewById(PluginResUtils.getId("cxwl_iv_pay_close"));
        ivPayClose.setOnClickListener(this);
        ivPayType = findViewById(PluginResUtils.getId("cxwl_iv_pay_type"));
        tvPayType = findViewById(PluginResUtils.getId("cxwl_tv_pay_type"));

        ImageLoader.with(getContext()).load(itemData.getIconUrl()).into(ivPayType);
        tvPayType.setText(itemData.getPayName());
    }

    @Override
    public void setListeners() {
        // INVISIBLE rather than GONE keeps the panel's space in the layout until
        // onGetPayCodeUrlSuccess shows it.
        llCodePay.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == ivPayClose){
            this.dismiss();
        }
    }

    @Override
    public void onGetPayCodeUrlSuccess(String codeUrl) {
        llCodePay.setVisibility(View.VISIBLE);
        //生成二维码
        Bitmap bitmap = CxSDKTools.generateQRCode(codeUrl,
                ScreensUtils.dip2px(getContext(),200),
                ScreensUtils.dip2px(getContext(),200));
        if (bitmap != null) {
            ivPayQRCode.setImageBitmap(bitmap);
        }
        //检测支付结果
        presenter.checkOrder(getContext(),orderData.getOrderId());
    }

    @Override
    public void onCheckOrderSuccess(CheckOrderData checkOrderData) {
        // Reports to the subject with code 10 and to EventBus as a PayEvent, both carrying the
        // order data's string form, and only then closes.
        CxSdkSubject.getInstance().onResult(10, checkOrderData.toString());
        EventBus.getDefault().post(new PayEvent(this.getContext(),checkOrderData.toString()));
        dismiss();
    }

    /**
     * Each failed check schedules exactly one retry 5000 ms later, unless the dialog has been
     * dismissed meanwhile. Polling therefore runs as a chain until a check succeeds or the dialog
     * is dismissed.
     */
    @Override
    public void onCheckOrderFail() {
        if (!isShowing()) {
            return;
        }
        //检测失败，每隔 5秒轮询一次
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.checkOrder(getContext(),orderData.getOrderId());
            }
        },5000);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Removes every pending retry on this handler, so no scheduled order check runs after the
        // dialog has closed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onGetPayCodeUrlFail() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void cancelLoading() {

    }
}
