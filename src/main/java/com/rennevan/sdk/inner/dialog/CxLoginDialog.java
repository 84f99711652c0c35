/*
 * Shows an account-and-password login dialog that the user cannot cancel, and that acts as the
 * view of a LoginPresenter. It pre-fills the name and password fields from the first cached login
 * of the user type and sends the trimmed credentials to the presenter, which answers through
 * loginSuccess or loginFail. The login button works only while the isAgree flag, driven by the
 * agreement checkbox, is true. The register, quick-register, phone and forgot-password buttons
 * close the dialog and post EventBus events. The other buttons open the agreement, privacy or
 * one-login dialogs, or a reusable PopupWindow that lists cached accounts to pick or delete.
 */
package com.rennevan.sdk.inner.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import com.rennevan.sdk.CxSdk;
import com.rennevan.sdk.agreements.PrivacyAgreementDialog;
import com.rennevan.sdk.agreements.UserAgreementDialog;
import com.rennevan.sdk.inner.adapter.CxUserListAdapter;
import com.rennevan.sdk.inner.bean.LoginData;
import com.rennevan.sdk.inner.bean.LoginInfo;
import com.rennevan.sdk.inner.cache.db.helper.CxCacheHelper;
import com.rennevan.sdk.inner.cache.db.table.UserInfoCacheTable;
import com.rennevan.sdk.inner.event.ForgetPasswordEvent;
import com.rennevan.sdk.inner.event.PhoneLoginEvent;
import com.rennevan.sdk.inner.event.QuickRegisterEvent;
import com.rennevan.sdk.inner.event.UserRegisterEvent;
import com.rennevan.sdk.inner.impl.CxLoginImpl;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.presenter.LoginPresenter;
import com.rennevan.sdk.inner.utils.CxDialogUtils;
import com.rennevan.sdk.inner.utils.PluginResUtils;
import com.rennevan.sdk.inner.utils.ToastUtils;
import com.rennevan.sdk.inner.view.IBaseView;
import com.rennevan.sdk.inner.view.LoginView;
import com.rennevan.sdk.tools.LogTools;

import java.util.ArrayList;
import java.util.List;

public class CxLoginDialog extends CxBaseDialog implements LoginView {
    /**
     * Cached logins filtered to the user type. initData replaces this list, so it reflects the
     * cache as of the last call, and its size decides whether quick login asks for confirmation
     * first.
     */
    private List<LoginInfo> mLoginInfoList;

    private String mUserName;
    private String mPassword;
    /**
     * Starts true and is changed only by the checkbox listener. If setChecked leaves the checkbox
     * state unchanged, the listener does not fire and this value stays true.
     */
    private boolean isAgree = true;
    private CheckBox cxwl_cb_agreement;
    private TextView cxwl_tv_agreement;
    private TextView cxwl_tv_privacy;
    private View cxwl_one_login;

    private EditText cxwl_et_userName;
    private EditText cxwl_et_password;
    private Button cxwl_iv_login;
    private ImageView cxwl_iv_switch;
    private TextView cxwl_forget_password;
    private TextView cxwl_register;
    private TextView cxwl_visitor;
    private TextView cxwl_phone_login;
    private LinearLayout cxwl_rl_Layout;
    /**
     * Created on the first open of the account list and reused on later taps. Its width is fixed
     * to the account layout's width at creation.
     */
    private PopupWindow pop;
    /**
     * The presenter is given this dialog as its view, so its results come back through
     * loginSuccess, loginFail and showQuickLogin.
     */
    private final LoginPresenter presenter = new LoginPresenter(this);

    public CxLoginDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogTools.d("========= YwLoginDialog onCreate ============");
        shieldBack();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A flag held by CxPhoneLoginDialog asks for a visitor or quick login when this dialog
        // starts. It is cleared right after the call so that a later onStart does not run the
        // login again.
        if(CxPhoneLoginDialog.getIsVisitorLogin()) {
            gotoQuickLogin();
            CxPhoneLoginDialog.setIsVisitorLogin(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cxwl_iv_switch) {
            exeLoginMore();
        } else if (v == cxwl_iv_login) {
            // If the agreement is not ticked, the tap only shows a tip toast and the presenter is
            // never called.
            if(!isAgree){
                ToastUtils.showShort(getContext(), PluginResUtils.getString("cxwl_without_agree_tips"));
                return;
            }
            exeButOk();
        } else if (v == cxwl_register) {
            //用户注册
            dismiss();
            EventBus.getDefault().post(new UserRegisterEvent(getContext()));
        }  else if (v == cxwl_visitor) {
            //快速注册
            dismiss();
            EventBus.getDefault().post(new QuickRegisterEvent(getContext()));
        } else if (v == cxwl_phone_login) {
            EventBus.getDefault().post(new PhoneLoginEvent(getContext()));
            dismiss();
        }else if (v == cxwl_forget_password) {
            dismiss();
            // Unlike the other events, this one also carries this dialog along with the context.
            EventBus.getDefault().post(new ForgetPasswordEvent(getContext(), this));

        } else if(v == cxwl_tv_agreement){
            new UserAgreementDialog(getContext()).show();
        } else if (v == cxwl_tv_privacy) {
            //隐私协议
            new PrivacyAgreementDialog(getContext()).show();
        } else if (v == cxwl_one_login) {
            dismiss();
            new CxOneLoginDialog(getContext()).show();
        }
    }

    /**
     * Blocks the back key and touches outside the dialog, so the user must choose a login path. An
     * exception is logged, not rethrown.
     */
    private void shieldBack() {
        try {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            LogTools.e("setCancelable is error,e=" + e);
        }

    }

    protected void gotoQuickLogin() {
        // The visitor-bind value from init data picks the path: 1 means visitor login, and any
        // other value means quick login.
        int bind = CxSdkInfo.getInstance().getInitData().getVisitorOpenBind();
        if (bind == 1) {
            LogTools.d("游客登录");
            //visitor login
            presenter.visitorLogin();
        } else {
            LogTools.d("快速登录");
            //quick login
            if (mLoginInfoList == null || mLoginInfoList.size() <= 0) {
                presenter.quickLogin();
            } else {
                CxDialogUtils.otherDialog(getActivity(), "温馨提示", "您已有账号，再次快速注册将会生成新的账号!\n请问是否重新注册？", "取消", "确定", new CxDialogUtils.OnOtherDialogListener() {
                    @Override
                    public void onButton02() {
                        presenter.quickLogin();
                    }

                    @Override
                    public void onButton01() {
                    }
                });
            }
        }
    }

    @Override
    public void initData() {
        // Builds a new list instead of clearing the old one. A null or empty cache leaves it
        // empty.
        mLoginInfoList = new ArrayList<>();
        List<LoginInfo> loginInfoList = CxCacheHelper.getLoginInfoList(CxSdk.getInstance().getGameActivity());
        if (null != loginInfoList && !loginInfoList.isEmpty()) {
            for (LoginInfo loginInfo : loginInfoList) {
                // Only entries of type LOGIN_TYPE_USER are kept. Putting the constant first means
                // a null type is skipped instead of throwing.
                if (LoginInfo.LOGIN_TYPE_USER.equals(loginInfo.getType())) {
                    mLoginInfoList.add(loginInfo);
                }
            }
        }
    }

    @Override
    public void initUI() {
        cxwl_rl_Layout = findViewById(PluginResUtils.getId("cxwl_account_layout"));
        cxwl_et_userName = findViewById(PluginResUtils.getId("cxwl_et_user_name"));
        cxwl_et_password = findViewById(PluginResUtils.getId("cxwl_et_login_pwd"));
        cxwl_iv_login = findViewById(PluginResUtils.getId("cxwl_iv_login"));
        cxwl_iv_switch = findViewById(PluginResUtils.getId("cxwl_iv_switch"));
        cxwl_forget_password = findViewById(PluginResUtils.getId("cxwl_forget_password"));
        cxwl_register = findViewById(PluginResUtils.getId("cxwl_register"));
        cxwl_visitor = findViewById(PluginResUtils.getId("cxwl_visitor"));
        cxwl_phone_login = findViewById(PluginResUtils.getId("cxwl_phone_login"));
        cxwl_cb_agreement = findViewById(PluginResUtils.getId("cxwl_cb_agreement"));
        cxwl_tv_agreement = findViewById(PluginResUtils.getId("cxwl_tv_agreement"));
        cxwl_tv_privacy = findViewById(PluginResUtils.getId("cxwl_tv_privacy"));
        cxwl_one_login = findViewById(PluginResUtils.getId("cxwl_one_login"));

        // These two views are hidden when the user-info cache table is empty. That table is a
        // different store from the one mLoginInfoList is read from.
        ArrayList<LoginInfo> userInfoList = UserInfoCacheTable.getInstance().getUserInfoList();
        if(userInfoList == null || userInfoList.isEmpty()){
            cxwl_one_login.setVisibility(View.GONE);
            cxwl_iv_switch.setVisibility(View.GONE);
        }

        if (mLoginInfoList != null && !mLoginInfoList.isEmpty()) {
            // The first cached entry fills the fields. The password field is set only when that
            // entry stores a password.
            LoginInfo loginInfo = mLoginInfoList.get(0);
            cxwl_et_userName.setText(loginInfo.getUserName());
            if (!TextUtils.isEmpty(loginInfo.getPassword())) {
                cxwl_et_password.setText(loginInfo.getPassword());
            }
        }
    }

    @Override
    public void setListeners() {
        cxwl_cb_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAgree = isChecked;
            }
        });
        // The listener is attached before this call, so when setChecked changes the state, isAgree
        // follows the init-data value.
        cxwl_cb_agreement.setChecked(CxSdkInfo.getInstance().getInitData().isUserAgree());
        cxwl_tv_agreement.setOnClickListener(this);
        cxwl_tv_privacy.setOnClickListener(this);
        cxwl_iv_login.setOnClickListener(this);
        cxwl_iv_switch.setOnClickListener(this);
        cxwl_forget_password.setOnClickListener(this);
        cxwl_register.setOnClickListener(this);
        cxwl_visitor.setOnClickListener(this);
        cxwl_phone_login.setOnClickListener(this);
        cxwl_one_login.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        CxLoadingDialog.showDialogForLoading(getContext(), "加载中...");
    }

    @Override
    public void cancelLoading() {

    }

    //账号密码登录
    private void exeButOk() {
        // Both values are trimmed, so input that is only whitespace counts as empty and is stopped
        // by the check below.
        mUserName = cxwl_et_userName.getText().toString().trim();
        mPassword = cxwl_et_password.getText().toString().trim();
        if (TextUtils.isEmpty(mUserName) || TextUtils.isEmpty(mPassword)) {
            ToastUtils.showShort(CxSdk.getInstance().getGameActivity(), "用户名或者密码不能为空");
            return;
        }
        presenter.loginSDK(mUserName, mPassword);
    }


    private void exeLoginMore() {
        // Reloads the cache on every tap. If no user-type accounts remain, the tap does nothing.
        initData();
        if (mLoginInfoList == null || mLoginInfoList.size() < 1) {
            return;
        }
        // The same tap toggles the popup: it closes if showing, otherwise it is shown, and built
        // first if needed.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        } else {
            if (pop == null) {
                CxUserListAdapter loginListAdapter = new CxUserListAdapter(this, mLoginInfoList, new CxUserListAdapter.UserListCallback() {
                    @Override
                    public void selectItem(LoginInfo data) {
                        // Picking an account closes the popup and copies the account name. The
                        // password field is cleared when no password is stored, so an earlier
                        // password is not left next to a new name.
                        pop.dismiss();
                        cxwl_et_userName.setText(data.getUserName());
                        if (!TextUtils.isEmpty(data.getPassword())) {
                            cxwl_et_password.setText(data.getPassword());
                        } else {
                            cxwl_et_password.setText("");
                        }
                    }

                    @Override
                    public void removeItem(LoginInfo data) {
                        // Deletes the entry from the persistent cache. The popup closes only when
                        // the list view's adapter reports that it is empty.
                        CxCacheHelper.deleteLoginInfo(CxSdk.getInstance().getGameActivity(), data);
                        //只有一条数据删除后关闭popwindow
                        if (((ListView) pop.getContentView()).getAdapter().isEmpty()) {
                            pop.dismiss();
                        }
                    }
                });
                ListView listView = new ListView(CxSdk.getInstance().getGameActivity());
                listView.setAdapter(loginListAdapter);
                // The list is sized to the account layout's current width so it lines up under
                // that layout.
                pop = new PopupWindow(listView, cxwl_rl_Layout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            pop.showAsDropDown(cxwl_rl_Layout);
            pop.setTouchable(true);
            pop.setFocusable(true);
        }
    }

    @Override
    public void loginSuccess(LoginData data, boolean isNeedCallback) {
        // Starts the floating view service on the game activity, passing isNeedCallback through,
        // and then closes this dialog.
        CxLoginImpl.getInstance().startFloatViewService(CxSdk.getInstance().getGameActivity(), isNeedCallback);
        LogTools.d("========= YwLoginDialog loginSuccess dismiss() ============");
        dismiss();
    }

    @Override
    public void loginFail(int code, String msg) {
        LogTools.d("========= YwLoginDialog loginFail ============");
        // Shows the presenter's message. The dialog stays open so the user can try again.
        ToastUtils.showShort(CxSdk.getInstance().getGameActivity(), msg);
    }

    /**
     * 快速登录
     */
    @Override
    public void showQuickLogin() {
        // Opens the quick login dialog without dismissing this one.
        new CxQuickLoginDialog(getContext()).show();
    }

    @Override
    public String getLayoutName() {
        return "cxwl_dialog_login";
    }

    @Override
    protected IBaseView getView() {
        return this;
    }
}
