/*
 * Phone-number login dialog: the player types a phone number, requests an SMS code through
 * PhoneLoginPresenter, then logs in with the number and the code. The presenter is handed this
 * dialog as its PhoneLoginView, and the callbacks near the end show toasts, start the code
 * countdown or finish the login. Cached logins of the phone type are read by initData into
 * mLoginInfoList. initUI uses that list to prefill the number, and the switch icon shows it in a
 * drop-down for picking or deleting an entry. Other links close this dialog and post an EventBus
 * event for another screen, and back or outside taps cannot close it.
 */
package com.rennevan.sdk.inner.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.rennevan.sdk.inner.bean.LoginInfo;
import com.rennevan.sdk.inner.cache.db.helper.CxCacheHelper;
import com.rennevan.sdk.inner.event.QuickRegisterEvent;
import com.rennevan.sdk.inner.event.UserLoginEvent;
import com.rennevan.sdk.inner.event.UserRegisterEvent;
import com.rennevan.sdk.inner.impl.CxLoginImpl;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.presenter.PhoneLoginPresenter;
import com.rennevan.sdk.inner.ui.view.CodeCountText;
import com.rennevan.sdk.inner.utils.PluginResUtils;
import com.rennevan.sdk.inner.utils.ToastUtils;
import com.rennevan.sdk.inner.view.IBaseView;
import com.rennevan.sdk.inner.view.PhoneLoginView;
import com.rennevan.sdk.tools.LogTools;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 手机验证码登录
 **/
public class CxPhoneLoginDialog extends CxBaseDialog implements PhoneLoginView {

    /**
     * Created on the first switch tap and reused on later taps; exeLoginMore toggles it between
     * shown and dismissed.
     */
    private PopupWindow pop; // popWindow对象
    private EditText cxwl_phone; // 手机号
    private EditText cxwl_code; // 验证码
    private CodeCountText cxwl_get_code; // 获取验证码
    private TextView cxwl_user_login; // 账号密码
    private TextView cxwl_visitor; // 游客登录
    private TextView cxwl_register; // 自动注册
    private Button cxwl_login; // 登录
    private LinearLayout cxwl_rl_Layout;
    /**
     * Phone-type cached logins in cache order; null until initData first runs, and replaced by a
     * new list on each initData call.
     */
    private List<LoginInfo> mLoginInfoList; // 缓存id信息
    private ImageView cxwl_switch; // 切换
    private CheckBox cxwl_cb_agreement; // 协议
    private TextView cxwl_tv_agreement; //用户协议
    private TextView cxwl_tv_privacy; //隐私协议
    /**
     * First cached phone login when initUI finds one, replaced whenever a row is picked in the
     * drop-down.
     */
    private LoginInfo currentLoginInfo; // 当前登录的
    /**
     * Kept equal to the agreement checkbox by its change listener; onClick reads it before any
     * field is checked.
     */
    private boolean isAgree = true; //用户协议、隐私协议 默认同意
    /**
     * Static, so it is shared by every instance; loginSuccess sets it to true after closing the
     * dialog.
     */
    public static boolean isPhoneLogin = true;
    private String mPhone;
    /**
     * Static, so a value set through setIsVisitorLogin is seen by every instance and by
     * getIsVisitorLogin.
     */
    protected static boolean isVisitorLogin;
    /**
     * 实例化P层
     */
    PhoneLoginPresenter presenter = new PhoneLoginPresenter(this);

    public CxPhoneLoginDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogTools.d("=========== YwPhoneLoginDialog onCreate =============");
        //屏蔽返回按钮
        shieldBack();
    }

    /**
     * 按钮点击监听
     */
    @Override
    public void onClick(View v) {
        // The agreement check comes first, so with the box unchecked the agreement tip appears
        // even when both fields are empty.
        if (v == cxwl_login) {
            if (!isAgree) {
                //没有同意协议
                ToastUtils.showShort(getActivity(), PluginResUtils.getString("cxwl_without_agree_tips"));
                return;
            }
            exeButOk();
        } else if (v == cxwl_get_code) {
            exeButGetCode();
        } else if (v == cxwl_user_login) {
            //切换到账号密码登录
            dismiss();
            EventBus.getDefault().post(new UserLoginEvent(getContext()));
        } else if (v == cxwl_visitor) {
            // Visitor login follows the same pattern as the other switches: close this dialog,
            // then post QuickRegisterEvent with the current context.
            dismiss();
            EventBus.getDefault().post(new QuickRegisterEvent(getContext()));
        } else if (v == cxwl_register) {
            //自动注册，关闭当前页面，并切换到注册界面
            dismiss();
            EventBus.getDefault().post(new UserRegisterEvent(getContext()));
        } else if (v == cxwl_switch) {
            exeLoginMore();
        }else if (v== cxwl_tv_agreement){
            // 显示用户协议
            new UserAgreementDialog(getContext()).show();
        }else if (v== cxwl_tv_privacy){
            //显示隐私协议
            new PrivacyAgreementDialog(getContext()).show();
        }

    }

    /**
     * 屏蔽返回
     */
    private void shieldBack() {
        try {
            // Together these keep the dialog open on back presses and outside taps; a failure is
            // only logged, so setup carries on.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            LogTools.e("setCancelable is error,e=" + e);
        }
    }

    @Override
    public void initUI() {
        cxwl_phone = findViewById(PluginResUtils.getId("cxwl_phone"));
        cxwl_code = findViewById(PluginResUtils.getId("cxwl_code"));
        cxwl_get_code = findViewById(PluginResUtils.getId("cxwl_get_code"));
        cxwl_user_login = findViewById(PluginResUtils.getId("cxwl_user_login"));
        cxwl_visitor = findViewById(PluginResUtils.getId("cxwl_visitor"));
        cxwl_register = findViewById(PluginResUtils.getId("cxwl_register"));
        cxwl_login = findViewById(PluginResUtils.getId("cxwl_login"));
        cxwl_rl_Layout = findViewById(PluginResUtils.getId("cxwl_account_layout"));
        cxwl_switch = findViewById(PluginResUtils.getId("cxwl_switch"));
        cxwl_cb_agreement = findViewById(PluginResUtils.getId("cxwl_cb_agreement"));
        cxwl_tv_agreement = findViewById(PluginResUtils.getId("cxwl_tv_agreement"));
        cxwl_tv_privacy = findViewById(PluginResUtils.getId("cxwl_tv_privacy"));

        // Without cached phone logins the switch icon is hidden; otherwise the first entry fills
        // the phone field. Example: a cache of [phone A, account B, phone C] gives the list [A, C]
        // and prefills A's number. If initData has not run yet, the list is still null and the
        // icon is hidden.
        if (mLoginInfoList == null ||mLoginInfoList.isEmpty()){
            cxwl_switch.setVisibility(View.GONE);
        }else {
            currentLoginInfo = mLoginInfoList.get(0);
            cxwl_phone.setText(currentLoginInfo.getPhone());
        }
    }

    public static boolean getIsVisitorLogin() {
        return isVisitorLogin;
    }

    public static void setIsVisitorLogin(boolean isVisitorLogin) {
        CxPhoneLoginDialog.isVisitorLogin = isVisitorLogin;
    }

    /**
     * 登录
     */
    private void exeButOk() {
        // Both inputs are trimmed, so a field holding only spaces counts as empty; the presenter
        // is called only when both are non-empty.
        mPhone = cxwl_phone.getText().toString().trim();
        String code = cxwl_code.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)){
            ToastUtils.showShort(CxSdk.getInstance().getGameActivity(),"手机号码不能为空");
            return;
        }
        if (TextUtils.isEmpty(code)){
            ToastUtils.showShort(CxSdk.getInstance().getGameActivity(),"验证码不能为空");
            return;
        }
        presenter.login(mPhone, code);
    }

    /**
     * 获取验证码
     */
    private void exeButGetCode() {
        // Only the phone number is needed to request a code; an empty number stops here with a
        // toast and sends no request.
        mPhone = cxwl_phone.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)){
            ToastUtils.showShort(CxSdk.getInstance().getGameActivity(),"手机号码不能为空");
            return;
        }
          presenter.getCode(mPhone);
    }

    /**
     * 查看更多用户登录信息
     */
    private void exeLoginMore() {
        // The cache is read again on every tap, so the list as it stands now decides whether the
        // drop-down opens at all.
        initData();
        if (mLoginInfoList == null || mLoginInfoList.isEmpty()) {
            return;
        }
        // A tap while the list is showing closes it instead of reopening it.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        } else {
            if (pop == null) {
                //创建Adapter
                CxUserListAdapter adapter = new CxUserListAdapter(this,
                        mLoginInfoList,
                        new CxUserListAdapter.UserListCallback() {
                            @Override
                            public void selectItem(LoginInfo loginInfo) {
                                // Picking a row closes the list, copies its phone number into the
                                // input and makes that row the current entry.
                                pop.dismiss();
                                cxwl_phone.setText(loginInfo.getPhone());
                                currentLoginInfo = loginInfo;
                            }

                            @Override
                            public void removeItem(LoginInfo loginInfo) {
                                // Deletes the entry from the cache. The list closes only when
                                // the adapter it shows is empty.
                                CxCacheHelper.deleteLoginInfo(getActivity(), loginInfo);
                                // The cast holds because the popup's content view is the ListView
                                // created below.
                                if (((ListView) pop.getContentView()).getAdapter().isEmpty()) {
                                    pop.dismiss();
                                }
                            }
                        });
                ListView listView = new ListView(CxSdk.getInstance().getGameActivity());
                listView.setAdapter(adapter);
                // The width is the account row's measured width at creation time, so the list
                // lines up under that row; the height wraps its rows.
                pop = new PopupWindow(listView,cxwl_rl_Layout.getWidth() , LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            pop.showAsDropDown(cxwl_rl_Layout);
            pop.setTouchable(true);
            pop.setFocusable(true);
        }
    }

    @Override
    public void initData() {
        // 读取缓存用户
        mLoginInfoList = new ArrayList<>();
        List<LoginInfo> loginInfoList = CxCacheHelper.getLoginInfoList(CxSdk.getInstance().getGameActivity());
        if (loginInfoList != null && !loginInfoList.isEmpty()) {
            for (LoginInfo loginInfo : loginInfoList) {
                // Only entries whose type equals LOGIN_TYPE_PHONE are kept, in cache order;
                // because the constant is the receiver, a null type simply fails to match.
                if (LoginInfo.LOGIN_TYPE_PHONE.equals(loginInfo.getType())) {
                    mLoginInfoList.add(loginInfo);
                }
            }
        }
        LogTools.v("Login phone info list= " + mLoginInfoList);
    }

    @Override
    public void setListeners() {
        // The listener is attached before setChecked below, so the stored agreement choice reaches
        // isAgree through it.
        cxwl_cb_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAgree=isChecked;
            }
        });
        cxwl_cb_agreement.setChecked(CxSdkInfo.getInstance().getInitData().isUserAgree());
        cxwl_tv_agreement.setOnClickListener(this);
        cxwl_tv_privacy.setOnClickListener(this);
        cxwl_phone.setOnClickListener(this);
        cxwl_code.setOnClickListener(this);
        cxwl_get_code.setOnClickListener(this);
        cxwl_user_login.setOnClickListener(this);
        cxwl_visitor.setOnClickListener(this);
        cxwl_register.setOnClickListener(this);
        cxwl_login.setOnClickListener(this);
        cxwl_switch.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        CxLoadingDialog.showDialogForLoading(getContext(),"加载中...");
    }

    @Override
    public void cancelLoading() {

    }

    @Override
    public void getCodeFail() {
        ToastUtils.showShort(CxSdk.getInstance().getGameActivity(),"获取验证码失败");
    }

    @Override
    public void getCodeSuccess(String msg) {
        // The countdown on the code button starts only after the presenter reports success; a
        // failure only shows a toast.
        cxwl_get_code.start();
        ToastUtils.showShort(CxSdk.getInstance().getGameActivity(),msg);
    }

    @Override
    public void loginSuccess(String phone, String password,boolean isNeedCallback) {
        // The float view service starts before the dialog closes, and isNeedCallback is passed on
        // unchanged.
        CxLoginImpl.getInstance().startFloatViewService(CxSdk.getInstance().getGameActivity(),isNeedCallback);
        this.dismiss();
        // The static flag is set only after the dialog has been dismissed.
        isPhoneLogin=true;
    }

    @Override
    public String getLayoutName() {
        return "cxwl_dialog_phone_login";
    }

    @Override
    protected IBaseView getView() {
        return this;
    }

}
