/*
 * Shows the order for a payment and lets the player pick a pay channel. initData reads the pay
 * parameters, and initUI fills in the description, the price and the channel list from the current
 * order. Picking a channel opens a web pay page for a result, or it opens a QR code dialog when
 * the required WeChat or Alipay app is missing. The activity result reaches this dialog through a
 * lifecycle listener that setListeners registers and dismiss removes. The result starts an order
 * check, whose outcome arrives in checkOrderSuccess, checkOrderFail or checkOrderFail2.
 */
package com.rennevan.sdk.inner.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import com.rennevan.sdk.CxPayParams;
import com.rennevan.sdk.event.PayEvent;
import com.rennevan.sdk.inner.activity.WebPayActivity;
import com.rennevan.sdk.inner.bean.CheckOrderData;
import com.rennevan.sdk.inner.bean.OrderData;
import com.rennevan.sdk.inner.bean.PayItemData;
import com.rennevan.sdk.inner.impl.CxPayImpl;
import com.rennevan.sdk.inner.info.CxAppInfo;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.listener.SimpleLifeListener;
import com.rennevan.sdk.inner.presenter.PayPresenter;
import com.rennevan.sdk.inner.ui.view.PayListLayout;
import com.rennevan.sdk.inner.utils.DeviceUtils;
import com.rennevan.sdk.inner.utils.PluginResUtils;
import com.rennevan.sdk.inner.utils.ToastUtils;
import com.rennevan.sdk.inner.view.IBaseView;
import com.rennevan.sdk.inner.view.PayView;
import com.rennevan.sdk.listener.CxLifecycleListener;
import com.rennevan.sdk.plugin.proxy.ProxyActivity;
import com.rennevan.sdk.subject.CxLifecycleSubject;
import com.rennevan.sdk.subject.CxSdkSubject;
import com.rennevan.sdk.tools.LogTools;

public class CxOrderDialog extends CxBaseDialog implements PayView, PayListLayout.OnItemClickListener {
    /**
     * Ties startActivityForResult to the lifecycle listener's filter, so results with any other
     * request code are ignored.
     */
    private static final int PAY_REQUEST_CODE = 123;

    private ImageView close;

    private PayListLayout payLinerLayout;

    private TextView desc, price;

    PayPresenter presenter = new PayPresenter(this);

    private CxPayParams payParams;

    /**
     * Null until initUI loads it. The web pay URL, the QR dialog and every order check read from
     * it.
     */
    private OrderData orderData;

    public CxOrderDialog(Context context) {
        super(context);
    }

    /**
     * The query string is built from the pay type, the order id and token, and the app's game pack
     * and channel id, with no encoding of the values. ProxyActivity receives WebPayActivity's
     * class name to host. The result returns to the activity and reaches this dialog only through
     * lifecycleListener.
     */
    private void startWebPay(PayItemData data) {
        String payType = data.getPayType();

        CxAppInfo appInfo = CxSdkInfo.getInstance().getAppInfo();
        LogTools.v("Use " + payType + " pay");
        String payUrl = "https://paysdk.example/api/pay/Wap" +
            "?payment_type=" + payType +
            "&order_id=" + orderData.getOrderId() +
            "&game_pack=" + appInfo.getGame_pack() +
            "&channel_id=" + appInfo.getChannel_id() +
            "&token=" + orderData.getToken();

        Intent intent = new Intent(getActivity(), ProxyActivity.class);
        intent.putExtra("CLASS_NAME", WebPayActivity.class.getName());
        intent.putExtra("pay_url", payUrl);
        intent.putExtra("pay_type", payType);

        getActivity().startActivityForResult(intent, PAY_REQUEST_CODE);
    }

    /**
     * Returns false only when the type is WeChat and WeChat is missing, or Alipay and Alipay is
     * missing. Any other type counts as installed. For example, "alipaywap" on a device without
     * Alipay gives false, so the QR code dialog opens.
     */
    private boolean checkPayAppInstalled(String payType) {
        //判断是否是微信支付，并且是否安装了微信
        if (PayType.WeiChatPay.getPayTypeValue().equals(payType) &&
            !DeviceUtils.isWeChatInstalled(getContext())) {
            return false;
        }

        //判断是否是支付宝支付，并且是否安装了支付宝
        return !PayType.AliPay.getPayTypeValue().equals(payType) ||
            DeviceUtils.isAlipayInstalled(getContext());
    }

    @Override
    public void initData() {
        // initUI dereferences these parameters, so a null value ends up in its catch block, which
        // reports a pay error.
        payParams = CxPayImpl.getInstance().getPayParams();
    }

    @Override
    public void initUI() {
        //init views
        payLinerLayout = findViewById(PluginResUtils.getId("cxwl_ll_pay"));
        desc = findViewById(PluginResUtils.getId("cxwl_tv_desc"));
        price = findViewById(PluginResUtils.getId("cxwl_tv_price"));
        close = findViewById(PluginResUtils.getId("cxwl_iv_pay_close"));

        try {
            String productDescSrt = payParams.getProductDesc();
            if (TextUtils.isEmpty(productDescSrt)) {
                desc.setText("购买商品");
                LogTools.e("Product productDescSrt is empty");
            } else {
                desc.setText(String.format("购买:%s", productDescSrt));
            }

            String priceSrt = "" + payParams.getPrice();
            if (TextUtils.isEmpty(priceSrt)) {
                LogTools.e("Pay priceSrt is empty.");
                ToastUtils.showShort(mContext, "服务器繁忙，请稍后再试！");
                //上报支付错误日志
                presenter.pullPayError(payParams);
                return;
            }
            price.setText(String.format("充值金额: %s元", payParams.getPrice()));

            //获取订单数据
            orderData = CxPayImpl.getInstance().getOrderData();
            // With no order, the channel list is never filled, so no channel can be picked, and
            // only the close button still works.
            if (orderData == null) {
                LogTools.e("Pay order data is null");
                ToastUtils.showShort(mContext, "服务器繁忙，请稍后再试！");
                return;
            }
            payLinerLayout.setData(orderData.getPayChannel());
        } catch (Exception e) {
            LogTools.e("Pay init view error,e=" + e);
            ToastUtils.showShort(mContext, "服务器繁忙，请稍后再试！");
            //上报支付错误日志
            presenter.pullPayError(payParams);
        }
    }

    @Override
    public void setListeners() {
        // Swallowing the back key means the dialog closes only through the close button or the
        // payment flow.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        close.setOnClickListener(this);
        payLinerLayout.setOnItemClickListener(this);

        // Registered here and removed in dismiss, so results are received only while the dialog is
        // open.
        CxLifecycleSubject.getInstance().addListener(lifecycleListener);
    }

    @Override
    public void showLoading() {
        CxLoadingDialog.showDialogForLoading(getContext(), "加载中...");
    }

    @Override
    public void cancelLoading() {

    }

    @Override
    public void onClick(View v) {
        if (v == close) {
            LogTools.v("Close pay");
            // Result code 11 goes to the SDK listeners before the dialog closes.
            CxSdkSubject.getInstance().onResult(11, "cxwl sdk pay close");
            dismiss();
        }
    }

    @Override
    public String getLayoutName() {
        return "cxwl_dialog_pay";
    }

    @Override
    protected IBaseView getView() {
        return this;
    }

    @Override
    public void onItemClick(View view, int position, PayItemData data) {
        // A channel whose app is missing pays by QR code instead of the web page.
        if (checkPayAppInstalled(data.getPayType())) {
            startWebPay(data);
        } else {
            // The QR dialog is subclassed here so that its successful order check also closes this
            // order dialog.
            new CxQRCodePayDialog(getActivity(), orderData, data) {
                @Override
                public void onCheckOrderSuccess(CheckOrderData checkOrderData) {
                    super.onCheckOrderSuccess(checkOrderData);
                    CxOrderDialog.this.dismiss();
                }
            }.show();
        }
    }

    @Override
    public void checkOrderSuccess(CheckOrderData data) {
        // A successful check reports code 10 with the order data's text, both to the SDK subject
        // and as a PayEvent.
        CxSdkSubject.getInstance().onResult(10, data.toString());
        EventBus.getDefault().post(new PayEvent(getContext(), data.toString()));
        dismiss();
    }

    /**
     * On the first failure, the loading dialog stays up and checkOrder2 runs once after 1500 ms.
     * checkOrderFail2 below only closes the loading dialog and schedules nothing more.
     */
    @Override
    public void checkOrderFail(int errorCode, String msg) {
        //查询失败时，延迟后再查询一次
        CxLoadingDialog.showDialogForLoading(getActivity(), "处理中...");
        ToastUtils.showShort(getActivity(), "正在处理支付，请稍后！");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.checkOrder2(orderData.getOrderId());
            }
        }, 1500);
    }

    @Override
    public void checkOrderFail2(int errorCode, String msg) {
        //继续调用查询时候，查询失败的话，暂时什么都不干，用户重新点击一遍就行
        CxLoadingDialog.cancelDialogForLoading();
    }

    /**
     * Receives activity results forwarded by CxLifecycleSubject, because the web pay page was
     * started from the activity, not from this dialog.
     */
    private final CxLifecycleListener lifecycleListener = new SimpleLifeListener() {

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == PAY_REQUEST_CODE) {
                //支付页面返回后立即查询订单
                presenter.checkOrder(orderData.getOrderId());
                dismiss();
            }
        }
    };

    @Override
    public void dismiss() {
        // Unregistering here keeps a closed dialog from reacting to later activity results.
        super.dismiss();
        CxLifecycleSubject.getInstance().removeListener(lifecycleListener);
    }

    /**
     * Lists the only two channel values that need an installed app, which checkPayAppInstalled
     * tests.
     */
    private enum PayType {
        WeiChatPay("wechatpaywap"),
        AliPay("alipaywap");

        private final String payTypeValue;

        PayType(String payTypeValue) {
            this.payTypeValue = payTypeValue;
        }

        public String getPayTypeValue() {
            return payTypeValue;
        }
    }
}
