/*
 * Collects a phone number and a verification code and hands them to BindPhonePresenter, which
 * reports back through the BindPhoneView callbacks. A code request starts the CodeCountText
 * countdown only after the presenter reports success. A successful bind closes the dialog, while a
 * failed one keeps it open with a toast. The back key is always swallowed, and the close icon is
 * hidden when the login data demands a forced bind, which leaves bindPhoneSuccess as this class's
 * only dismiss path in that case.
 */
package com.rennevan.sdk.inner.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.presenter.BindPhonePresenter;
import com.rennevan.sdk.inner.ui.view.CodeCountText;
import com.rennevan.sdk.inner.utils.PluginResUtils;
import com.rennevan.sdk.inner.utils.ToastUtils;
import com.rennevan.sdk.inner.view.BindPhoneView;
import com.rennevan.sdk.inner.view.IBaseView;
import com.rennevan.sdk.tools.LogTools;

public class CxBindPhoneDialog extends CxBaseDialog implements BindPhoneView {
    private ImageView cxwl_iv_close;
    private EditText cxwl_et_phone;
    private EditText cxwl_et_code;
    private CodeCountText cxwl_btn_getCode;
    private Button cxwl_btn_bindPhone;
    private String mPhone;
    BindPhonePresenter presenter = new BindPhonePresenter(this);

    public CxBindPhoneDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first because it inflates the layout and runs initUI, and
        // isForceBind needs cxwl_iv_close to exist.
        super.onCreate(savedInstanceState);
        shieldBack(); //屏蔽back事件
        isForceBind(); //是否需要强制绑定
    }

    @Override
    public void initUI() {

        cxwl_iv_close = findViewById(PluginResUtils.getId("cxwl_iv_bind_phone_close"));
        cxwl_et_phone = findViewById(PluginResUtils.getId("cxwl_et_bind_phone_name"));
        cxwl_et_code = findViewById(PluginResUtils.getId("cxwl_et_bind_phone_code"));
        cxwl_btn_getCode = findViewById(PluginResUtils.getId("cxwl_btn_bind_phone_security"));
        cxwl_btn_bindPhone = findViewById(PluginResUtils.getId("cxwl_iv_bind_phone"));
    }

    @Override
    public void setListeners() {
        cxwl_iv_close.setOnClickListener(this);
        cxwl_btn_getCode.setOnClickListener(this);
        cxwl_btn_bindPhone.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        CxLoadingDialog.showDialogForLoading(getContext(), "加载中...");
    }

    @Override
    public void cancelLoading() {

    }

    @Override
    public String getLayoutName() {
        return "cxwl_dialog_binding_phone";
    }


    @Override
    protected IBaseView getView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v == cxwl_iv_close) {
            dismiss();
        } else if (v == cxwl_btn_getCode) {
            // Only emptiness is checked. The input is trimmed first, so a field with only spaces
            // counts as empty.
            mPhone = cxwl_et_phone.getText().toString().trim();
            if (TextUtils.isEmpty(mPhone)) {
                ToastUtils.showShort(getActivity(), "手机号码不能为空");
                return;
            }
            // The countdown starts in getCodeSuccess rather than here, so a failed request leaves
            // it idle.
            presenter.getCode(mPhone);
        } else if (v == cxwl_btn_bindPhone) {
            mPhone = cxwl_et_phone.getText().toString().trim();
            String code = cxwl_et_code.getText().toString().trim();
            if (TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(code)) {
                ToastUtils.showShort(getActivity(), "手机号码或者验证码不能为空");
                return;
            }
            // mPhone is read again on every click, so the number sent is whatever the field holds
            // now, which may differ from the number the code was requested for.
            presenter.bindPhone(mPhone, code);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * 强制绑定手机号
     */
    private void isForceBind() {
        cxwl_iv_close.setVisibility(View.VISIBLE);
        // getLoginData must be non-null when the dialog is created. Values 1 and 2 both hide the
        // close icon, and any other value, such as 0, leaves it visible.
        int needBind = CxSdkInfo.getInstance().getLoginData().getForceBind();
        if (needBind == 1 || needBind == 2) {  //强制绑定
            LogTools.v("cxwl bind phone close gone");
            cxwl_iv_close.setVisibility(View.GONE);
        }

    }


    /**
     * back 屏蔽事件
     */
    private void shieldBack() {
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes both the down and up events of the back key. All other
                // keys return false and fall through to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void bindPhoneSuccess(String msg) {
        ToastUtils.showShort(getActivity(), msg);
        dismiss();
    }

    @Override
    public void bindPhoneFail(int code, String msg) {
        // The dialog stays open so the user can try again.
        ToastUtils.showShort(getActivity(), msg);
    }

    @Override
    public void getCodeSuccess(String msg) {
        cxwl_btn_getCode.start();
        ToastUtils.showShort(getActivity(), msg);
    }

    @Override
    public void getCodeFail(String msg) {
        ToastUtils.showShort(getActivity(), msg);
    }
}
