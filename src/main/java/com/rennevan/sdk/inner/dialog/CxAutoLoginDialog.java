/*
 * Shows a welcome-back dialog for a saved login while AutoLoginPresenter runs a timer. When the
 * presenter calls timeOutLogin, the dialog logs in with the saved LoginInfo, and tapping the
 * switch-account button cancels that instead. The presenter drives the dialog through the
 * AutoLoginView callbacks, and SySwiAccountCallBack hands control back to the caller when the user
 * switches or the login fails.
 */
package com.rennevan.sdk.inner.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennevan.sdk.inner.bean.LoginData;
import com.rennevan.sdk.inner.bean.LoginInfo;
import com.rennevan.sdk.inner.impl.CxLoginImpl;
import com.rennevan.sdk.inner.presenter.AutoLoginPresenter;
import com.rennevan.sdk.inner.utils.PluginResUtils;
import com.rennevan.sdk.inner.view.AutoLoginView;
import com.rennevan.sdk.inner.view.IBaseView;
import com.rennevan.sdk.tools.CxSpTools;
import com.rennevan.sdk.tools.LogTools;

public class CxAutoLoginDialog extends CxBaseDialog implements AutoLoginView {
    private final LoginInfo loginInfo;
    private TextView cxwl_tv_account_text;
    private Button cxwl_btn_switch_account;
    private SySwiAccountCallBack callBack;

    public CxAutoLoginDialog(Context context, LoginInfo loginInfo, SySwiAccountCallBack callBack) {
        super(context);
        this.loginInfo = loginInfo;
        this.callBack = callBack;
    }

    /**
     * Initialised before the constructor body runs, despite its place in the source, and holds
     * this dialog as its view.
     */
    private AutoLoginPresenter presenter = new AutoLoginPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogTools.d("========== YwAutoLoginDialog onCreate ===========");
        presenter.startTimer();
    }

    @Override
    public void initUI() {
        cxwl_tv_account_text = findViewById(PluginResUtils.getId("cxwl_tv_loading_text"));
        // The text view is found under the loading-text id from plugin resources, and the greeting
        // uses the saved user name.
        cxwl_tv_account_text.setText("欢迎归来 " + loginInfo.getUserName() + "登录中");

        cxwl_btn_switch_account = findViewById(PluginResUtils.getId("cxwl_btn_swi_account"));
        cxwl_btn_switch_account.setVisibility(View.VISIBLE);
    }

    @Override
    public void setListeners() {
        cxwl_btn_switch_account.setOnClickListener(this);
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
        // Stops the timer first so that a pending timed login does not run after the user chose to
        // switch. The cxwl_auto_login preference is then set to false before the callback takes
        // over and the dialog closes.
        presenter.stopTimer();
        CxSpTools.setSharePreferences(getContext(), "cxwl_auto_login", false);
        callBack.switchAccount();
        dismiss();
    }

    @Override
    public void timeOutLogin() {
        // Phone-type logins are replayed by token. Every other type goes through loginSDK with the
        // same LoginInfo.
        if (LoginInfo.LOGIN_TYPE_PHONE.equals(loginInfo.getType())) {
            presenter.loginSDKByToken(loginInfo); //执行token登录
        } else {
            presenter.loginSDK(loginInfo); //执行登录sdk
        }
    }

    @Override
    public void loginSuccess(LoginData loginData, boolean isNeedCallback) {
        LogTools.d("========== YwAutoLoginDialog loginSuccess() startFloatViewService()===========");
        // getActivity returns null when the dialog's context does not wrap an Activity.
        CxLoginImpl.getInstance().startFloatViewService(getActivity(), true);
    }

    @Override
    public void loginFail(int errorCode, String msg) {
        // Unlike onClick, this path neither dismisses the dialog nor changes the auto-login
        // preference.
        callBack.switchAccount();
    }

    @Override
    public String getLayoutName() {
        return "cxwl_dialog_auto_login";
    }

    @Override
    public void initData() {

    }

    @Override
    protected IBaseView getView() {
        return this;
    }


    public interface SySwiAccountCallBack {
        void switchAccount();
    }

}
