/*
 * Phone registration dialog: it collects a phone number, an SMS code and a password, then asks
 * PhoneRegisterPresenter first for the code and then to register. Results come back through the
 * PhoneRegisterView callbacks at the end, which show toasts or, on success, start the float view
 * and close. The other links close the dialog and post an EventBus event for another login or
 * register screen. A checkbox switches the password field between masked and plain text, and
 * registration is refused while the agreement box is unchecked.
 */
package com.rennevan.sdk.inner.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import com.rennevan.sdk.CxSdk;
import com.rennevan.sdk.agreements.PrivacyAgreementDialog;
import com.rennevan.sdk.agreements.UserAgreementDialog;
import com.rennevan.sdk.inner.event.PhoneLoginEvent;
import com.rennevan.sdk.inner.event.QuickRegisterEvent;
import com.rennevan.sdk.inner.event.UserLoginEvent;
import com.rennevan.sdk.inner.event.UserRegisterEvent;
import com.rennevan.sdk.inner.impl.CxLoginImpl;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.presenter.PhoneRegisterPresenter;
import com.rennevan.sdk.inner.ui.view.CodeCountText;
import com.rennevan.sdk.inner.utils.PluginResUtils;
import com.rennevan.sdk.inner.utils.ToastUtils;
import com.rennevan.sdk.inner.view.IBaseView;
import com.rennevan.sdk.inner.view.PhoneRegisterView;

/**
 * 手机注册页面
 */
public class CxPhoneRegisterDialog extends CxBaseDialog implements PhoneRegisterView {
    private TextView cxwl_user_login;//用户登录
    private TextView cxwl_phone_login;//手机登录
    private TextView cxwl_register;//自动分配
    private EditText cxwl_et_phoneNumber;//手机号码输入栏
    private EditText cxwl_et_code;//验证码输入栏
    private EditText cxwl_et_password;//密码输入栏
    private TextView cxwl_visitor;//游客
    /**
     * Checked shows the password as plain text and unchecked masks it, through the listener in
     * setListeners.
     */
    private CheckBox cxwl_cb_checkBox;//密码是否显示
    private CheckBox cxwl_cb_agreement; // 协议
    private TextView cxwl_tv_agreement; //用户协议
    private TextView cxwl_tv_privacy; //隐私协议
    private CodeCountText cxwl_btn_getCode;//获取验证码
    private Button cxwl_iv_determine;//确定
    /**
     * Trimmed phone number from the last confirm or get-code tap; either tap overwrites it.
     */
    private String mPhone;
    /**
     * Trimmed password, set only by the confirm button.
     */
    private String mPassword;
    /**
     * Starts as true, then follows the agreement box through its listener.
     */
    private boolean isAgree = true; //用户协议、隐私协议 默认同意

    /**
     * The presenter is given this dialog as its PhoneRegisterView.
     */
    private PhoneRegisterPresenter presenter = new PhoneRegisterPresenter(this);


    public CxPhoneRegisterDialog(Context context) {
        super(context);
    }


    @Override
    public void initUI() {
        cxwl_visitor = findViewById(PluginResUtils.getId("cxwl_visitor"));
        cxwl_user_login = findViewById(PluginResUtils.getId("cxwl_user_login"));
        cxwl_phone_login = findViewById(PluginResUtils.getId("cxwl_phone_login"));
        cxwl_et_phoneNumber = findViewById(PluginResUtils.getId("cxwl_et_phone_name"));
        cxwl_et_code = findViewById(PluginResUtils.getId("cxwl_et_phone_code"));
        cxwl_et_password = findViewById(PluginResUtils.getId("cxwl_et_phone_password"));
        cxwl_btn_getCode = findViewById(PluginResUtils.getId("cxwl_btn_security"));
        cxwl_iv_determine = findViewById(PluginResUtils.getId("cxwl_iv_phone_register"));
        cxwl_register = findViewById(PluginResUtils.getId("cxwl_register"));
        cxwl_cb_checkBox = findViewById(PluginResUtils.getId("cxwl_cb_password"));
        cxwl_cb_agreement = findViewById(PluginResUtils.getId("cxwl_cb_agreement"));
        cxwl_tv_agreement = findViewById(PluginResUtils.getId("cxwl_tv_agreement"));
        cxwl_tv_privacy = findViewById(PluginResUtils.getId("cxwl_tv_privacy"));
    }

    @Override
    public void setListeners() {
        cxwl_visitor.setOnClickListener(this);
        cxwl_user_login.setOnClickListener(this);
        cxwl_phone_login.setOnClickListener(this);
        cxwl_register.setOnClickListener(this);
        cxwl_iv_determine.setOnClickListener(this);
        cxwl_btn_getCode.setOnClickListener(this);
        cxwl_tv_agreement.setOnClickListener(this);
        cxwl_tv_privacy.setOnClickListener(this);
        // HideReturnsTransformationMethod shows the characters as typed, while
        // PasswordTransformationMethod masks them; only the password field is affected.
        cxwl_cb_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //点击设置为显示密码
                    cxwl_et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    cxwl_et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        cxwl_cb_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isAgree = true;
                } else {
                    isAgree = false;
                }
            }
        });
        // Called after the listener is attached, so the agreement choice from the init data
        // reaches isAgree whenever it changes the box.
        cxwl_cb_agreement.setChecked(CxSdkInfo.getInstance().getInitData().isUserAgree());
    }

    @Override
    public void showLoading() {
        CxLoadingDialog.showDialogForLoading(getContext(),"加载中...");
    }

    @Override
    public void cancelLoading() {

    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // Each navigation branch closes this dialog and posts one event; user login posts first
        // and dismisses after, while the others dismiss first.
        if (v == cxwl_register) {
            dismiss();
            //账号注册
            EventBus.getDefault().post(new UserRegisterEvent(getContext()));
        } else if (v == cxwl_phone_login) {
            dismiss();
            //手机登录
            EventBus.getDefault().post(new PhoneLoginEvent(getContext()));
        } else if (v == cxwl_user_login) {
            //用户登录
            EventBus.getDefault().post(new UserLoginEvent(getContext()));
            dismiss();
        } else if (v == cxwl_visitor) {
            //游客登录
            dismiss();
            EventBus.getDefault().post(new QuickRegisterEvent(getContext()));
        } else if (v == cxwl_iv_determine) {
            //确定按钮
            mPhone = cxwl_et_phoneNumber.getText().toString().trim();
            String code = cxwl_et_code.getText().toString().trim();
            mPassword = cxwl_et_password.getText().toString().trim();
            if (TextUtils.isEmpty(mPhone)) {
                ToastUtils.showShort(getActivity(), "手机号码不能为空");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort(getActivity(), "验证码不能为空");
                return;
            }
            if (TextUtils.isEmpty(mPassword)) {
                ToastUtils.showShort(getActivity(), "密码不能为空");
                return;
            }
            if (!isAgree) {
                //没有同意协议
                ToastUtils.showShort(getActivity(), PluginResUtils.getString("cxwl_without_agree_tips"));
                return;
            }
            presenter.register(mPhone,code,mPassword);
        } else if (v == cxwl_btn_getCode) {
            //获取验证码按钮
            mPhone = cxwl_et_phoneNumber.getText().toString().trim();
            if (TextUtils.isEmpty(mPhone)) {
                ToastUtils.showShort(getActivity(), "手机号码不能为空");
                return;
            }
            presenter.getCode(mPhone);
        } else if (v== cxwl_tv_agreement){
            // 显示用户协议
           new UserAgreementDialog(getContext()).show();
        }else if (v== cxwl_tv_privacy){
              //显示隐私协议
              new PrivacyAgreementDialog(getContext()).show();
        }
    }


    @Override
    public String getLayoutName() {
        return "cxwl_dialog_phone_register";
    }

    @Override
    protected IBaseView getView() {
        return this;
    }

    @Override
    public void getCodeSuccess(String msg) {
        // The countdown starts only on success; getCodeFail just shows the message.
        cxwl_btn_getCode.start();
        ToastUtils.showShort(getActivity(), msg);
    }

    @Override
    public void registerSuccess(String phone, String password,boolean isNeedCallback) {
        // Same final step as phone login: start the float view with isNeedCallback, then close.
        CxLoginImpl.getInstance().startFloatViewService(CxSdk.getInstance().getGameActivity(), isNeedCallback);
        dismiss();
    }

    @Override
    public void registerFail(int code, String error) {
        ToastUtils.showShort(getActivity(), error);
    }

    @Override
    public void getCodeFail(String msg) {
        ToastUtils.showShort(getActivity(), msg);
    }
}
