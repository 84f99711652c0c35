/*
 * Collects an account name and password and passes them to UserRegisterPresenter, which reports
 * back through registerSuccess or registerFail. A register click stores the trimmed inputs.
 * checkName and then checkPsw run them through chained empty and length checks, and only the last
 * step tests the agreement flag before calling the presenter. Other links open the user or privacy
 * agreement dialogs, or dismiss this dialog and post an EventBus event that switches to login,
 * phone registration or quick registration. toRegister and the result methods are public, so
 * subclasses can change where the visitor link leads and what happens on success.
 */
package com.rennevan.sdk.inner.dialog;

import android.content.Context;
import android.graphics.Typeface;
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
import com.rennevan.sdk.inner.check.AccountInfoEmptyCheck;
import com.rennevan.sdk.inner.check.AccountLengthCheck;
import com.rennevan.sdk.inner.check.PasswordLengthCheck;
import com.rennevan.sdk.inner.event.PhoneRegisterEvent;
import com.rennevan.sdk.inner.event.QuickRegisterEvent;
import com.rennevan.sdk.inner.event.UserLoginEvent;
import com.rennevan.sdk.inner.impl.CxLoginImpl;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.presenter.UserRegisterPresenter;
import com.rennevan.sdk.inner.utils.PluginResUtils;
import com.rennevan.sdk.inner.utils.ToastUtils;
import com.rennevan.sdk.inner.view.IBaseView;
import com.rennevan.sdk.inner.view.UserRegisterView;
import com.rennevan.sdk.tools.LogTools;

public class CxUserRegisterDialog extends CxBaseDialog implements UserRegisterView {

    private EditText cxwl_et_userName, cxwl_et_password;

    private CheckBox cxwl_cb_checkBox, cxwl_cb_agreement;

    private Button cxwl_btn_register;

    private TextView cxwl_tv_agreement, cxwl_tv_privacy, cxwl_visitor, cxwl_user_login, cxwl_other_register;

    /**
     * Set on each register click and read later by the check callbacks, so they hold the values
     * from the latest click.
     */
    private String userName;
    private String password;

    //同意协议
    private boolean isAgree = true;

    /**
     * Created with this as its view, so the presenter's results come back to registerFail and
     * registerSuccess.
     */
    private final UserRegisterPresenter presenter = new UserRegisterPresenter(this);

    public CxUserRegisterDialog(Context context) {
        super(context);
        LogTools.d("========= YwUserRegisterDialog(Context ctx) ============");
    }

    @Override
    public void initUI() {
        cxwl_visitor = findViewById(PluginResUtils.getId("cxwl_visitor"));
        cxwl_et_userName = findViewById(PluginResUtils.getId("cxwl_et_register_name"));
        cxwl_et_password = findViewById(PluginResUtils.getId("cxwl_et_register_password"));
        cxwl_et_password.setTypeface(Typeface.DEFAULT);
        cxwl_cb_checkBox = findViewById(PluginResUtils.getId("cxwl_cb_register_password"));
        cxwl_btn_register = findViewById(PluginResUtils.getId("cxwl_iv_register"));
        cxwl_cb_agreement = findViewById(PluginResUtils.getId("cxwl_cb_agreement"));
        cxwl_tv_agreement = findViewById(PluginResUtils.getId("cxwl_tv_agreement"));
        cxwl_tv_privacy = findViewById(PluginResUtils.getId("cxwl_tv_privacy"));
        cxwl_user_login = findViewById(PluginResUtils.getId("cxwl_user_login"));
        cxwl_other_register = findViewById(PluginResUtils.getId("cxwl_other_register"));
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        cxwl_tv_agreement.setOnClickListener(this);
        cxwl_tv_privacy.setOnClickListener(this);
        cxwl_visitor.setOnClickListener(this);
        cxwl_btn_register.setOnClickListener(this);
        cxwl_user_login.setOnClickListener(this);
        cxwl_other_register.setOnClickListener(this);

        // Checked shows the password as plain text; unchecked masks it.
        cxwl_cb_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cxwl_et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    cxwl_et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        // Starts with the show-password box cleared; the listener is attached first, so if the box
        // was checked, this call masks the password.
        cxwl_cb_checkBox.setChecked(false);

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
        // The agreement box starts from the init data's isUserAgree, which needs init data already
        // loaded. Because the listener is attached first, a change made by this call also updates
        // isAgree.
        cxwl_cb_agreement.setChecked(CxSdkInfo.getInstance().getInitData().isUserAgree());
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
        if (v == cxwl_visitor) {
            //游客注册
            toRegister();
        }else if (v == cxwl_btn_register){
            //注册
            userName = cxwl_et_userName.getText().toString().trim();
            // Both inputs are trimmed, so a name or password made only of spaces is treated as
            // empty.
            password = cxwl_et_password.getText().toString().trim();
            // Starts the chain name, then password, then agreement, then presenter; each step
            // continues only from the previous check's onPass.
            checkName(userName);
        }else if (v == cxwl_tv_agreement) {
            //查看用户协议
            new UserAgreementDialog(getContext()).show();
        }else if (v == cxwl_user_login) {
            //切换登录
            dismiss();
            EventBus.getDefault().post(new UserLoginEvent(getContext()));
        } else if (v == cxwl_other_register) {
            //切换注册
            dismiss();
            EventBus.getDefault().post(new PhoneRegisterEvent(getContext()));
        } else if (v == cxwl_tv_privacy) {
            new PrivacyAgreementDialog(getContext()).show();
        }
    }

    @Override
    public String getLayoutName() {
        return "cxwl_dialog_user_register";
    }

    @Override
    protected IBaseView getView() {
        return this;
    }

    private void checkName(String userName) {
        // The length check's onPass hands on to checkPsw; it is wrapped in the
        // AccountInfoEmptyCheck below, which is run on the name.
        AccountLengthCheck accountLengthCheck = new AccountLengthCheck(null) {
            @Override
            public void onPass(Context context) {
                // Uses the password field stored at click time, not a parameter.
                checkPsw(password);
            }
        };
        new AccountInfoEmptyCheck(accountLengthCheck).check(getActivity(), userName);
    }

    private void checkPsw(final String password) {
        PasswordLengthCheck passwordLengthCheck = new PasswordLengthCheck(null) {
            @Override
            public void onPass(Context context) {
                // The agreement is tested last, after both inputs pass. With valid input but the
                // box cleared, the player sees the cxwl_without_agree_tips message and nothing is
                // sent.
                if (!isAgree) {
                    ToastUtils.showShort(context,  PluginResUtils.getString("cxwl_without_agree_tips"));
                    return;
                }
                // userName comes from the field and password from this method's parameter; both
                // were set by the same click.
                presenter.register(userName, password);
            }
        };
        new AccountInfoEmptyCheck(passwordLengthCheck).check(getContext(), password);
    }

    /**
     * 跳转到快速注册
     */
    public void toRegister() {
        // Public so the quick register dialog can override it and send its visitor link to the
        // normal register dialog instead.
        LogTools.d("============ YwUserRegisterDialog toRegister() dismiss()============");
        dismiss();
        EventBus.getDefault().post(new QuickRegisterEvent(getContext()));
    }

    @Override
    public void registerFail(int error_code, String error_message) {
        LogTools.d("error_code: " + error_code + "\nerror_message: " + error_message);
        // Only reports the error; the inputs stay as typed, so the player can edit them and retry.
        ToastUtils.showShort(getActivity(), error_message);
    }

    @Override
    public void registerSuccess(String user_name, String user_pwd, boolean isNeedCallback) {
        // The float view is started on the game activity, not on the dialog's context, with the
        // flag passed in from the presenter.
        CxLoginImpl.getInstance().startFloatViewService(CxSdk.getInstance().getGameActivity(), isNeedCallback);
        LogTools.d("============ YwUserRegisterDialog registerSuccess() dismiss()============");
        dismiss();
    }
}
