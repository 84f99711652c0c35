/*
 * Lets the player set or reset a password with a phone number and a verification code, working
 * through a ResetPasswordPresenter that reports back through the getCode and forgetPassword result
 * methods. The TYPE passed to the constructor only changes the title to 设置密码 for SET_PASSWORD;
 * both types share the same fields and flow. Requesting a code needs only a non-empty phone
 * number. Submitting needs phone, code and password, and runs the password through a chain of
 * checks before calling the presenter. A successful code request starts the countdown on the code
 * button, and a successful reset closes the dialog.
 */
package com.rennevan.sdk.inner.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennevan.sdk.inner.check.AccountInfoEmptyCheck;
import com.rennevan.sdk.inner.check.PasswordLengthCheck;
import com.rennevan.sdk.inner.presenter.ResetPasswordPresenter;
import com.rennevan.sdk.inner.ui.view.CodeCountText;
import com.rennevan.sdk.inner.utils.PluginResUtils;
import com.rennevan.sdk.inner.utils.ToastUtils;
import com.rennevan.sdk.inner.view.IBaseView;
import com.rennevan.sdk.inner.view.ResetPasswordView;

/**
 * 重置密码
 *
 */
public class CxResetPasswordDialog extends CxBaseDialog implements ResetPasswordView {

    private EditText cxwl_et_phoneNumber, cxwl_et_code, cxwl_et_password;

    private ImageView cxwl_forget_close;

    private CodeCountText cxwl_btn_getCode;

    private Button cxwl_iv_determine;

    private CheckBox cxwl_cb_checkBox;

    /**
     * Built during field initialization with this as its view, so it exists before any click can
     * reach onClick.
     */
    ResetPasswordPresenter presenter = new ResetPasswordPresenter(this);

    /**
     * Kept as fields rather than locals because the anonymous check in onClick reads them when the
     * check passes.
     */
    private String mPhone, mPassword;


    private final TYPE type;

    public enum TYPE {
        //设置密码
        SET_PASSWORD,
        //忘记密码
        FORGET_PASSWORD
    }

    public CxResetPasswordDialog(Context context, TYPE type) {
        super(context);
        this.type = type;
    }

    @Override
    public void initUI() {

        cxwl_forget_close = findViewById(PluginResUtils.getId("cxwl_forget_close"));
        cxwl_forget_close.setOnClickListener(this);
        TextView cxwl_title = findViewById(PluginResUtils.getId("cxwl_title"));
        // FORGET_PASSWORD leaves the layout's own title text unchanged.
        if (type == TYPE.SET_PASSWORD) {
            cxwl_title.setText("设置密码");
        }
        cxwl_et_phoneNumber = findViewById(PluginResUtils.getId("cxwl_et_forget_name"));
        cxwl_et_code = findViewById(PluginResUtils.getId("cxwl_et_forget_code"));
        cxwl_et_password = findViewById(PluginResUtils.getId("cxwl_et_forget_password"));
        cxwl_et_password.setTypeface(Typeface.DEFAULT);

        cxwl_btn_getCode = findViewById(PluginResUtils.getId("cxwl_btn_forget_security"));
        cxwl_btn_getCode.setOnClickListener(this);

        cxwl_iv_determine = findViewById(PluginResUtils.getId("cxwl_iv_forget"));
        cxwl_iv_determine.setOnClickListener(this);

        cxwl_cb_checkBox = findViewById(PluginResUtils.getId("cxwl_cb_password"));
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        // Checked shows the password as plain text; unchecked masks it again.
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
        if (v == cxwl_forget_close) {
            dismiss();
        } else if (v == cxwl_btn_getCode) {
            // The phone number is trimmed, so input made only of spaces counts as empty and is
            // rejected.
            mPhone = cxwl_et_phoneNumber.getText().toString().trim();
            if (TextUtils.isEmpty(mPhone)) {
                ToastUtils.showShort(getActivity(), "手机号码不能为空");
                return;
            }
            // The countdown is not started here; it begins only in getCodeSuccess, so a failed
            // request leaves the button ready for another try.
            presenter.getCode(mPhone);
        } else if (v == cxwl_iv_determine) {
            // All fields are read again on submit, so a phone number edited after the code was
            // requested is the one that gets sent.
            mPhone = cxwl_et_phoneNumber.getText().toString().trim();
            final String code = cxwl_et_code.getText().toString().trim();
            mPassword = cxwl_et_password.getText().toString().trim();

            if (TextUtils.isEmpty(mPhone)) {
                ToastUtils.showShort(getActivity(), "手机号码不能为空");
                return;
            }

            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort(getActivity(), "验证码不能为空");
                return;
            }

            // The outer AccountInfoEmptyCheck is given the PasswordLengthCheck as its next step
            // and reports failure with the empty-password toast. The reset request is sent only
            // from the inner check's onPass.
            AccountInfoEmptyCheck infoEmptyCheck = new AccountInfoEmptyCheck(new PasswordLengthCheck(null) {
                @Override
                public void onPass(Context context) {
                    presenter.forgetPassword(mPhone, code, mPassword);
                }
            }) {
                @Override
                public void onFail(Context context) {
                    ToastUtils.showShort(context, "密码不能为空");
                }
            };

            // The checks receive the trimmed password, so leading or trailing spaces the player
            // types are neither checked nor sent.
            infoEmptyCheck.check(getContext(), mPassword);
        }
    }

    @Override
    public String getLayoutName() {
        return "cxwl_dialog_reset_password";
    }

    @Override
    protected IBaseView getView() {
        return this;
    }

    @Override
    public void getCodeSuccess(String message) {
        // start() begins the CodeCountText countdown, and only after the presenter reports that
        // the code was sent.
        cxwl_btn_getCode.start();
        ToastUtils.showShort(getActivity(), message);
    }

    @Override
    public void getCodeFail(String message) {
        ToastUtils.showShort(getActivity(), message);
    }

    @Override
    public void forgetPasswordSuccess(String message) {
        ToastUtils.showShort(getActivity(), message);

        // The dialog closes only on success; a failure just shows the message, so the player can
        // correct the input and submit again.
        dismiss();
    }

    @Override
    public void forgetPasswordFail(int error_code, String error_message) {
        ToastUtils.showShort(getActivity(), error_message);
    }

}
