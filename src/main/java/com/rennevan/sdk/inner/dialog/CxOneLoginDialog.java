/*
 * Lets the player log in with an account cached on the device. initData reads the cached accounts,
 * and initUI preselects the first one, showing its phone number for phone-type accounts or its
 * user name otherwise. The login button passes the selected account to the presenter, which
 * answers through loginFail or loginSuccess. The switch arrow opens a popup list for choosing or
 * deleting cached accounts, and both kinds of change update currentLoginInfo. The other-login and
 * register links close this dialog and post an EventBus event so another screen can take over.
 */
package com.rennevan.sdk.inner.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import com.rennevan.sdk.CxSdk;
import com.rennevan.sdk.inner.adapter.CxUserListAdapter;
import com.rennevan.sdk.inner.bean.LoginData;
import com.rennevan.sdk.inner.bean.LoginInfo;
import com.rennevan.sdk.inner.cache.db.helper.CxCacheHelper;
import com.rennevan.sdk.inner.event.UserLoginEvent;
import com.rennevan.sdk.inner.event.UserRegisterEvent;
import com.rennevan.sdk.inner.impl.CxLoginImpl;
import com.rennevan.sdk.inner.presenter.OneLoginPresenter;
import com.rennevan.sdk.inner.utils.PluginResUtils;
import com.rennevan.sdk.inner.utils.ToastUtils;
import com.rennevan.sdk.inner.view.IBaseView;
import com.rennevan.sdk.inner.view.OneLoginView;
import com.rennevan.sdk.tools.LogTools;

import java.util.List;

/**
 * 使用缓存账号登录的弹框
 */
public class CxOneLoginDialog extends CxBaseDialog implements OneLoginView {
	/**
	 * Shown when login is pressed with no account selected: the cache was empty, or every entry
	 * was removed from the popup.
	 */
	private static final String noCacheTips = "没有缓存登录信息，请选择其他登录方式！";
	private static final String expiredTips = "登录信息已过期，或登录信息不正确。请使用其他登录方式重新登录！";

	/**
	 * The presenter keeps this dialog as its view, so login results come back through loginFail
	 * and loginSuccess.
	 */
	private final OneLoginPresenter presenter = new OneLoginPresenter(this);

	private TextView cxwl_et_userName;
	private Button cxwl_iv_login;
	private TextView cxwl_other_login;
	private TextView cxwl_register;
	private RelativeLayout cxwl_rl_Layout;
	private ImageView cxwl_iv_switch;
	private List<LoginInfo> mLoginInfoList;
	private PopupWindow pop;
	/**
	 * The account the login button acts on. initUI sets it to the first cached entry, a popup
	 * selection replaces it, and it is set to null once all entries are deleted.
	 */
	LoginInfo currentLoginInfo;

	public CxOneLoginDialog(Context context) {
		super(context);
		LogTools.e("SyOneLoginDialog");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With this in place, the dialog closes only through its own links or a successful login.
		shieldBack();
	}

	@Override
	public void onClick(View v) {
		// The other-login and register branches dismiss before posting, so this dialog is gone
		// before the next screen reacts to the event.
		if (v == cxwl_iv_login) {
			exeButOk();
		} else if (v == cxwl_iv_switch) {
			exeLoginMore();
		} else if (v == cxwl_other_login) {
			dismiss();
			EventBus.getDefault().post(new UserLoginEvent(getContext()));
		} else if (v == cxwl_register) {
			dismiss();
			EventBus.getDefault().post(new UserRegisterEvent(getContext()));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogTools.e("SyOneLoginDialog onStart");
	}

	/**
	 * 设置弹框不可取消，点击屏幕不消失，点击物理返回键不消失
	 */
	private void shieldBack() {
		try {
			//设置按返回键不可关闭
			setCancelable(false);
			//设置点击屏幕不可关闭对话框
			setCanceledOnTouchOutside(false);
		} catch (Exception e) {
			LogTools.e("setCancelable is error,e=" + e);
		}
	}

	@Override
	public void initData() {
		// If the query returns null, the toString call throws, the exception is caught, and the
		// field stays null, which initUI and exeLoginMore treat the same as an empty list.
		try {
			//从数据库中查询出登录账号
			mLoginInfoList = CxCacheHelper.getLoginInfoList(getActivity());
			LogTools.v("Login loginInfo list is =" + mLoginInfoList.toString());
		} catch (Exception e) {
			LogTools.v("Get accout list error,e=" + e);
		}
	}

	@Override
	public void initUI() {
		cxwl_et_userName = findViewById(PluginResUtils.getId("cxwl_et_user_name"));
		if (mLoginInfoList != null && !mLoginInfoList.isEmpty()) {
			// The first cached entry is preselected, so login works without opening the popup.
			currentLoginInfo = mLoginInfoList.get(0);
			String username;
			if (LoginInfo.LOGIN_TYPE_PHONE.equals(currentLoginInfo.getType())) {
				username = currentLoginInfo.getPhone();
			} else {
				username = currentLoginInfo.getUserName();
			}
			cxwl_et_userName.setText(username);
		}
		cxwl_iv_login = findViewById(PluginResUtils.getId("cxwl_iv_login"));
		cxwl_other_login = findViewById(PluginResUtils.getId("cxwl_other_login"));
		cxwl_register = findViewById(PluginResUtils.getId("cxwl_register"));
		cxwl_rl_Layout = findViewById(PluginResUtils.getId("cxwl_account_layout"));
		cxwl_iv_switch = findViewById(PluginResUtils.getId("cxwl_iv_switch"));
		// With no cached accounts the switch arrow is hidden, so the popup cannot open.
		// currentLoginInfo then stays null and the login button only shows noCacheTips.
		if (mLoginInfoList == null || mLoginInfoList.isEmpty()) {
			cxwl_iv_switch.setVisibility(View.GONE);
		}
	}

	@Override
	public void setListeners() {
		cxwl_iv_login.setOnClickListener(this);
		cxwl_iv_switch.setOnClickListener(this);
		cxwl_other_login.setOnClickListener(this);
		cxwl_register.setOnClickListener(this);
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
		return "cxwl_dialog_token_login";
	}

	@Override
	protected IBaseView getView() {
		return this;
	}

	/**
	 * 按钮登录操作
	 */
	private void exeButOk() {
		// A null selection means there is no cached account, so the login request is never sent.
		if (currentLoginInfo == null) {
			ToastUtils.showShort(getActivity(), noCacheTips);
			return;
		}
		// Phone-type accounts log in by token, and every other type goes through loginSDK.
		if (LoginInfo.LOGIN_TYPE_PHONE.equals(currentLoginInfo.getType())) {
			presenter.loginSDKByToken(currentLoginInfo);
		} else {
			presenter.loginSDK(currentLoginInfo);
		}
	}

	/**
	 * 展示更多数据login
	 */
	private void exeLoginMore() {
		//更新account list
		initData();
		// The list is re-read from the cache on every tap, and no popup opens when it is empty.
		if (mLoginInfoList == null || mLoginInfoList.size() < 1) {
			return;
		}

		// The popup is built once, on the first tap. Later taps show it again or, while it is
		// showing, close it, so the arrow works as a toggle.
		if (pop == null || !pop.isShowing()) {
			if (pop == null) {
				//账号选择列表
				CxUserListAdapter adapter = new CxUserListAdapter(this, mLoginInfoList, new CxUserListAdapter.UserListCallback() {
					@Override
					public void selectItem(LoginInfo loginInfo) {
						//选中账号
						pop.dismiss();
						// Picking an entry changes the selected account and the shown name, using
						// the same phone-or-username rule as initUI.
						currentLoginInfo = loginInfo;
						String username;
						if (LoginInfo.LOGIN_TYPE_PHONE.equals(currentLoginInfo.getType())) {
							username = currentLoginInfo.getPhone();
						} else {
							username = currentLoginInfo.getUserName();
						}
						cxwl_et_userName.setText(username);
					}

					// Deletes the entry from the cache. When the list adapter reports no rows
					// left, the popup closes, the selection is cleared, and the name field is
					// blanked, so login then shows noCacheTips.
					@Override
					public void removeItem(LoginInfo loginInfo) {
						//删除账号
						CxCacheHelper.deleteLoginInfo(getActivity(), loginInfo);
						//通知UI去删减账号
						if (((ListView) pop.getContentView()).getAdapter().isEmpty()) {
							//账号已全部删除
							pop.dismiss();
							currentLoginInfo = null;
							cxwl_et_userName.setText(" ");
							ToastUtils.showShort(CxSdk.getInstance().getGameActivity(), "没有缓存登录信息，请选择其他登录方式！");
						}
					}
				});
				ListView listView = new ListView(CxSdk.getInstance().getGameActivity());
				listView.setAdapter(adapter);
				// The popup is as wide as the account row it drops down from, and as tall as its
				// rows need.
				pop = new PopupWindow(listView, cxwl_rl_Layout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			pop.showAsDropDown(cxwl_rl_Layout);
			pop.setTouchable(true);
			pop.setFocusable(true);
		} else {
			//没关 再点一次就关了
			pop.dismiss();
		}
	}

	@Override
	public void loginFail(int errorCode, String message) {
		// The presenter's failure message is shown as is, and the dialog stays open for another
		// try.
		ToastUtils.showShort(getActivity(), message);
	}

	@Override
	public void loginSuccess(LoginData loginData, boolean isNeedCallback) {


		//启动浮动窗
		CxLoginImpl.getInstance().startFloatViewService(CxSdk.getInstance().getGameActivity(), isNeedCallback);

		// The float view service starts with the presenter's isNeedCallback flag before this
		// dialog closes.
		dismiss();
	}
}
