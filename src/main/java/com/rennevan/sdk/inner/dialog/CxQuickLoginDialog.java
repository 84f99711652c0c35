/*
 * Shows the account name and password stored in the shared CxSdkInfo login data, with one button
 * that just closes the dialog and another that leads to real-name verification or phone binding.
 * onCreate blocks the back key and then labels the action button, so it needs initUI to have found
 * that button first. When the init data's save-message state is 1, initUI also calls
 * CxScreenshotUtils.screenshot on the activity once, after the dialog's first layout pass. The
 * action button posts an EventBus event for the next step and then dismisses this dialog.
 */
package com.rennevan.sdk.inner.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import com.rennevan.sdk.inner.bean.InitData;
import com.rennevan.sdk.inner.bean.LoginData;
import com.rennevan.sdk.inner.event.BindPhoneEvent;
import com.rennevan.sdk.inner.event.RealNameEvent;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.utils.CxScreenshotUtils;
import com.rennevan.sdk.inner.utils.PluginResUtils;
import com.rennevan.sdk.inner.view.IBaseView;
import com.rennevan.sdk.tools.LogTools;

import java.io.IOException;

/**
 * 快速登录
 *
 */
public class CxQuickLoginDialog extends CxBaseDialog implements IBaseView {

    private TextView cxwl_tv_userName, cxwl_tv_password, cxwl_tv_msg;

    /**
     * cxwl_iv_binding_phone is used for both real-name verification and phone binding; its label
     * and the event it posts both follow isShowRealName.
     */
    private Button cxwl_iv_binding_phone, cxwl_iv_enter;

    //true实名认证 false是绑定手机
    private boolean isShowRealName = true;

    public CxQuickLoginDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogTools.d("========= YwQuickLoginDialog onCreate ============");
        // Installed before the label is set; every back key event is consumed, so the back key
        // does not close this dialog.
        forbidBack();
        // The login flags are read afresh here, so the button reflects the state at the moment the
        // dialog is created.
        showRealNameOrPhone();
    }

    @Override
    public void initUI() {
        // The login data is used without a null check, so a login must already be stored in
        // CxSdkInfo before this dialog builds its views.
        LoginData data = CxSdkInfo.getInstance().getLoginData();
        cxwl_tv_userName = findViewById(PluginResUtils.getId("cxwl_tv_quick_name"));
        cxwl_tv_userName.setText(data.getUserName());
        cxwl_tv_password = findViewById(PluginResUtils.getId("cxwl_tv_quick_password"));
        cxwl_tv_password.setText(data.getPassword());

        cxwl_tv_msg = findViewById(PluginResUtils.getId("cxwl_tv_msg"));

        cxwl_iv_binding_phone = findViewById(PluginResUtils.getId("cxwl_iv_quick_bind_phone"));
        cxwl_iv_enter = findViewById(PluginResUtils.getId("cxwl_iv_quick_enter"));
        InitData initData = CxSdkInfo.getInstance().getInitData();
        if (initData != null) {
            // State 1 always shows the screenshot tip and schedules the capture; any other state
            // shows the tip only when it is non-empty, otherwise the layout's own text stays.
            if (initData.getSaveMsgState() == 1) {
                cxwl_tv_msg.setText(initData.getScreenshotTips());
                // The capture waits for the name view's first global layout, so the filled-in name
                // and password are already on screen when the activity is captured.
                cxwl_tv_userName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try {
                            CxScreenshotUtils.screenshot(getActivity());
                        } catch (IOException e) {
                            // A failed capture is only printed; the dialog keeps working and the
                            // listener is still removed below.
                            e.printStackTrace();
                        }
                        // Removing the listener from inside itself makes the capture run once
                        // rather than on every later layout pass.
                        cxwl_tv_userName.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
            } else {
                if (!TextUtils.isEmpty(initData.getScreenshotTips())) {
                    cxwl_tv_msg.setText(initData.getScreenshotTips());
                }
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        cxwl_iv_binding_phone.setOnClickListener(this);
        cxwl_iv_enter.setOnClickListener(this);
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
        // The enter button only closes the dialog and posts no event.
        if (v == cxwl_iv_enter) {
            dismiss();
        } else if (v == cxwl_iv_binding_phone) {
            // Example: idCardCheck 0 makes isShowRealName true and posts a RealNameEvent carrying
            // the activity; idCardCheck 1 with bindPhone 0 posts a BindPhoneEvent with false
            // instead.
            if (isShowRealName) {
                EventBus.getDefault().post(new RealNameEvent(getActivity()));
            } else {
                EventBus.getDefault().post(new BindPhoneEvent(getContext(), false));
            }

            dismiss();
        }
    }

    @Override
    public String getLayoutName() {
        return "cxwl_dialog_quick_login";
    }

    @Override
    protected IBaseView getView() {
        return this;
    }

    /**
     * 禁用返回键
     */
    private void forbidBack() {
        // Returns true only for KEYCODE_BACK, for both its down and up events; all other keys
        // return false and get the dialog's normal handling.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 监控返回键
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    private void showRealNameOrPhone() {
        // Real-name verification takes priority, and the phone flag is checked only when
        // idCardCheck is non-zero. When both flags are non-zero, neither branch runs, so the label
        // stays 实名认证 and isShowRealName keeps its current value, true by default.
        LoginData data = CxSdkInfo.getInstance().getLoginData();
        String statusMsg = "实名认证";
        if (data.getIdCardCheck() == 0) {
            isShowRealName = true;
            statusMsg = "实名认证";
        } else if (data.getBindPhone() == 0) {
            isShowRealName = false;
            statusMsg = "绑定手机";
        }
        // cxwl_iv_binding_phone is assigned in initUI, so this method must run after initUI or it
        // dereferences null.
        cxwl_iv_binding_phone.setText(statusMsg);
    }
}
