/*
 * Binds a phone number to the logged-in account and requests the verification code for it,
 * relaying each outcome to BindPhoneView. Both callbacks are raw CxHttpCallback, so no data is
 * converted and onSuccess receives null; only code and message are used.
 */
package com.rennevan.sdk.inner.presenter;

import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.net.api.LoginApi;
import com.rennevan.sdk.inner.net.callback.CxHttpCallback;
import com.rennevan.sdk.inner.view.BindPhoneView;
import com.rennevan.sdk.tools.LogTools;

public class BindPhonePresenter extends ASimpleBasePresenter<BindPhoneView> {
    private static final int SUCCESS_CODE = 200;

    public BindPhonePresenter(BindPhoneView v) {
        super(v);
    }

    public void bindPhone(String phone, String code) {
        view.showLoading();
        LoginApi.bindingPhone(view.getContext(), phone, code, new CxHttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // 绑定成功
                CxSdkInfo.getInstance().getLoginData().setBindPhone(1);
                // The local bind flag is set before the view hears of success.
                view.bindPhoneSuccess(message);
            }

            @Override
            public void onFailure() {
                // Inside the callback, code names the inherited response code field, which shadows
                // the method's verification code parameter.
                view.bindPhoneFail(code, message);
            }
        });
    }

    /**
     * 获取绑定手机的验证码
     *
     * @param phone
     */
    public void getCode(String phone) {
        // Only exceptions escaping the LoginApi.getCode call itself reach this catch, which
        // reports a fixed failure text.
        try {
            view.showLoading();
            LoginApi.getCode(view.getContext(), phone, "bindphone", new CxHttpCallback() {
                @Override
                public void onSuccess(Object data) {
                    view.getCodeSuccess(message);
                }

                @Override
                public void onFailure() {
                    view.getCodeFail(message);
                }
            });
        } catch (Exception e) {
            LogTools.e("Get code error,e=" + e);
            view.getCodeFail("获取验证码失败");
        }
    }
}
