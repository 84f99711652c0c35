/*
 * Reuses the account-register layout and flow of CxUserRegisterDialog, but pre-fills a random
 * account name and password, relabels the register and visitor controls, and starts with the
 * password shown in plain text. On success it calls the screenshot helper on the activity before
 * the parent finishes. On error code -109 it generates a fresh pair. Its visitor link leads to the
 * normal register dialog instead of back to quick registration.
 */
package com.rennevan.sdk.inner.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import com.rennevan.sdk.inner.event.UserRegisterEvent;
import com.rennevan.sdk.inner.utils.CxScreenshotUtils;
import com.rennevan.sdk.inner.utils.CxStringUtils;
import com.rennevan.sdk.inner.utils.PluginResUtils;
import com.rennevan.sdk.tools.LogTools;

/**
 * 快速注册
 *
  */
public class CxQuickRegisterDialog extends CxUserRegisterDialog {

    private Button cxwl_btn_register;

    private TextView cxwl_visitor;

    private EditText cxwl_et_userName, cxwl_et_password;

    private CheckBox cxwl_cb_checkBox;

    public CxQuickRegisterDialog(Context context) {
        super(context);
    }

    @Override
    public void initUI() {
        // The parent keeps its own private references to these same views, so they are looked up
        // again here for this class's use.
        super.initUI();
        cxwl_btn_register = findViewById(PluginResUtils.getId("cxwl_iv_register"));
        cxwl_btn_register.setText("快速注册");

        cxwl_visitor = findViewById(PluginResUtils.getId("cxwl_visitor"));
        cxwl_visitor.setText("新账号注册");

        cxwl_et_userName = findViewById(PluginResUtils.getId("cxwl_et_register_name"));
        cxwl_et_password = findViewById(PluginResUtils.getId("cxwl_et_register_password"));
        cxwl_cb_checkBox = findViewById(PluginResUtils.getId("cxwl_cb_register_password"));
        randomAccount();
    }

    @Override
    public void setListeners() {
        super.setListeners();
        // This runs after the parent has attached its show-password listener and cleared the box,
        // so checking it here switches the generated password to plain text.
        cxwl_cb_checkBox.setChecked(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogTools.d("========= YwQuickRegisterDialog onCreate ============");
        randomAccount();
    }

    //每次弹出注册面板都获取一个随机的用户名和密码
    private void randomAccount() {
        cxwl_et_userName.setText(CxStringUtils.randomAccount());
        cxwl_et_password.setText(CxStringUtils.randomPassword());
    }

    @Override
    public void registerSuccess(String user_name, String user_pwd, boolean isNeedCallback) {
        try {
            // The capture runs before super.registerSuccess dismisses the dialog, so the generated
            // credentials are still on screen; any exception is printed and registration still
            // completes.
            CxScreenshotUtils.screenshot(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.registerSuccess(user_name, user_pwd, isNeedCallback);
    }

    @Override
    public void registerFail(int error_code, String error_message) {
        super.registerFail(error_code, error_message);
        // After the parent's error toast, code -109 replaces the name and password with a new
        // random pair; any other code keeps the current values.
        if (error_code == -109) {
            //重新生成新的账号
            randomAccount();
        }
    }

    @Override
    public void toRegister() {
        LogTools.d("============ YwQuickRegisterDialog toRegister() dismiss()============");
        // Overrides the parent, which would post a QuickRegisterEvent; posting a UserRegisterEvent
        // instead switches to the normal register dialog.
        dismiss();
        EventBus.getDefault().post(new UserRegisterEvent(getContext()));
    }

}
