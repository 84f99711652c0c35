/*
 * Lets a logged-in user change their password. The confirm button reads the account name from the
 * stored login data and trims the three password fields. It checks that none of the four values is
 * empty and that the new password matches the confirmation. It then runs a length check, and only
 * its onPass callback hands all four values to a ModifyPasswordPresenter. The presenter answers
 * through modifyPasswordSuccess, which shows a toast and closes the dialog, or modifyPasswordFail,
 * which shows the message and leaves the dialog open. Each of the three checkboxes switches one
 * password field between plain and masked text.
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

import com.rennevan.sdk.inner.check.PasswordLengthCheck;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.presenter.ModifyPasswordPresenter;
import com.rennevan.sdk.inner.utils.PluginResUtils;
import com.rennevan.sdk.inner.utils.ToastUtils;
import com.rennevan.sdk.inner.view.IBaseView;
import com.rennevan.sdk.inner.view.ModifyPasswordView;

public class CxModifyPasswordDialog extends CxBaseDialog implements ModifyPasswordView, CheckBox.OnCheckedChangeListener {
    private ImageView cxwl_tv_back;
    private EditText cxwl_et_password;
    private EditText cxwl_et_NPassword;
    private EditText cxwl_et_CPassword;
    private Button cxwl_iv_modify_confirm;
    private CheckBox mPasswordCheckBox;
    private CheckBox mNewPasswordCheckBox;
    private CheckBox mConfirmPasswordCheckBox;
    private final ModifyPasswordPresenter presenter = new ModifyPasswordPresenter(this);

    public CxModifyPasswordDialog(Context context) {
        super(context);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initUI() {
        cxwl_tv_back = findViewById(PluginResUtils.getId("cxwl_modify_back"));
        cxwl_et_password = findViewById(PluginResUtils.getId("cxwl_modify_password"));

        cxwl_et_NPassword = findViewById(PluginResUtils.getId("cxwl_modify_npassword"));
        // Forces the default typeface on the new and confirm fields. The current-password field
        // keeps the typeface set by its layout.
        cxwl_et_NPassword.setTypeface(Typeface.DEFAULT);

        cxwl_et_CPassword = findViewById(PluginResUtils.getId("cxwl_modify_cpassword"));
        cxwl_et_CPassword.setTypeface(Typeface.DEFAULT);

        cxwl_iv_modify_confirm = findViewById(PluginResUtils.getId("cxwl_iv_modify_confirm"));
        mPasswordCheckBox = findViewById(PluginResUtils.getId("cxwl_cb_modify_password"));
        mNewPasswordCheckBox = findViewById(PluginResUtils.getId("cxwl_cb_modify_password2"));
        mConfirmPasswordCheckBox = findViewById(PluginResUtils.getId("cxwl_cb_modify_password3"));
        // Listeners are wired here in initUI. setListeners is left empty.
        cxwl_tv_back.setOnClickListener(this);
        cxwl_iv_modify_confirm.setOnClickListener(this);
        mPasswordCheckBox.setOnCheckedChangeListener(this);
        mNewPasswordCheckBox.setOnCheckedChangeListener(this);
        mConfirmPasswordCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void setListeners() {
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
        if (v == cxwl_tv_back) {
            dismiss();
        } else if (v == cxwl_iv_modify_confirm) {
            // The account name comes from the stored login data, not from user input, so it is
            // empty only when the stored login has no name.
            String account = CxSdkInfo.getInstance().getLoginData().getUserName();
            String password = cxwl_et_password.getText().toString().trim();
            String newPassword = cxwl_et_NPassword.getText().toString().trim();
            String confirmNewPassword = cxwl_et_CPassword.getText().toString().trim();
            // The values are trimmed first, so whitespace-only entries fail here, and all four
            // cases share one toast.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || TextUtils.isEmpty(newPassword)
                    || TextUtils.isEmpty(confirmNewPassword)) {
                ToastUtils.showShort(getActivity(), "账号或密码不能为空");
                return;
            }
            // The match check runs before the length check. For example, a new password of abc123
            // with a confirmation of abc124 stops here, and the presenter is not called.
            if (!newPassword.equals(confirmNewPassword)) {
                ToastUtils.showShort(getActivity(), "确认密码与新密码不一致");
                return;
            }

            //密码长度
            new PasswordLengthCheck(null) {
                @Override
                public void onPass(Context context) {
                    presenter.modifyPassword(account, password, newPassword, confirmNewPassword);
                }
            }.check(getContext(),confirmNewPassword);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each checkbox controls only its own field: checked shows plain text through
        // HideReturnsTransformationMethod, and unchecked masks it through
        // PasswordTransformationMethod.
        if (buttonView == mPasswordCheckBox) {
            if (isChecked) {
                cxwl_et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                cxwl_et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }  else if (buttonView == mNewPasswordCheckBox) {
            if (isChecked) {
                cxwl_et_NPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                cxwl_et_NPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }  else if (buttonView == mConfirmPasswordCheckBox) {
            if (isChecked) {
                cxwl_et_CPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                cxwl_et_CPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }

    }

    @Override
    public void modifyPasswordSuccess() {
        ToastUtils.showShort(getActivity(), "修改密码成功！");
        // The dialog closes only on success. On failure the entered text stays so the user can
        // correct it.
        dismiss();
    }

    @Override
    public void modifyPasswordFail(int code, String msg) {
        ToastUtils.showShort(getActivity(), msg);
    }

    @Override
    public String getLayoutName() {
        return "cxwl_dialog_modify_password";
    }

    @Override
    protected IBaseView getView() {
        return this;
    }
}
