/*
 * Handles the login dialog's four paths. Account login records success through the LoginModel,
 * whose present field points back here. Visitor and quick login store the data straight into
 * CxSdkInfo and pass false instead of true to view.loginSuccess. Channel login forwards only the
 * raw result and any error to the caller's HttpCallback.
 */
package com.rennevan.sdk.inner.presenter;

import com.rennevan.sdk.CxSdk;
import com.rennevan.sdk.inner.bean.LoginData;
import com.rennevan.sdk.inner.bean.LoginInfo;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.model.LoginModel;
import com.rennevan.sdk.inner.net.api.LoginApi;
import com.rennevan.sdk.inner.net.callback.CxHttpCallback;
import com.rennevan.sdk.inner.net.callback.HttpCallback;
import com.rennevan.sdk.inner.utils.ToastUtils;
import com.rennevan.sdk.inner.view.LoginView;
import com.rennevan.sdk.tools.LogTools;

import java.util.SortedMap;

public class LoginPresenter extends ABasePresenter<LoginView, LoginModel<LoginPresenter>> {
	public LoginPresenter(LoginView v) {
		super(v, new LoginModel<LoginPresenter>());
		model.present = this;
	}

	public void channelLogin(SortedMap<String,String> params, HttpCallback httpCallback){
		LogTools.d("Login Dialog channel sdk login");

		// The result is logged and handed on to httpCallback. Neither the model nor the view
		// changes on either outcome.
		LoginApi.channelLoginSDK(context,params, new CxHttpCallback<LoginData>() {
			@Override
			public void onResolve(String result) throws Exception {
				// super.onResolve parses the body and fires onSuccess or onFailure first. If
				// parsing throws, the exception leaves before httpCallback sees the result.
				super.onResolve(result);
				httpCallback.onResolve(result);
			}

			@Override
			public void onError(Exception error) {
				// Forwarding without calling super means the base class's network toast is not
				// shown.
				httpCallback.onError(error);
			}

			@Override
			public void onSuccess(LoginData data) {
				LogTools.d("Login result data: " + data.toString());
			}

			@Override
			public void onFailure() {

			}
		});
	}

	public void loginSDK(final String userName, final String password) {
		LogTools.d("Login Dialog loginSDK");
		view.showLoading();

		// The null observer leaves out the type=fast parameter that OneLoginPresenter and
		// AutoLoginPresenter add. The login type passed to the model is LOGIN_TYPE_USER rather
		// than null.
		LoginApi.loginSDK(view.getContext(), userName, password, null, new CxHttpCallback<LoginData>() {
			@Override
			public void onSuccess(LoginData data) {
				LogTools.d("Login result data: " + data.toString());
				model.loginSuccess(context, data, userName, password,LoginInfo.LOGIN_TYPE_USER);
				view.loginSuccess(data, true);
			}

			@Override
			public void onFailure() {
				LogTools.d("error_code: " + code + "\nerror_message: " + message);
				view.loginFail(code, message);
			}
		});
	}

	public void visitorLogin() {
		LogTools.d("Login Dialog visitor");
		view.showLoading();
		// Visitor and quick login both take the game activity from CxSdk as context instead of the
		// view's.
		LoginApi.visitorLogin(CxSdk.getInstance().getGameActivity(), new CxHttpCallback<LoginData>() {
			@Override
			public void onSuccess(LoginData data) {
				LogTools.d("Login result data: " + data.toString());
				CxSdkInfo.getInstance().setLoginData(data);
				view.loginSuccess(data, false);
			}

			@Override
			public void onFailure() {
				LogTools.d("error_code: " + code + "\nerror_message: " + message);
				view.loginFail(code, message);
			}
		});
	}

	public void quickLogin() {
		LogTools.d("Login Dialog quick");
		view.showLoading();
		LoginApi.quickLogin(CxSdk.getInstance().getGameActivity(), new CxHttpCallback<LoginData>() {
			@Override
			public void onSuccess(LoginData data) {
				LogTools.d("Login result data: " + data.toString());
				CxSdkInfo.getInstance().setLoginData(data);
				view.loginSuccess(data, false);
				// After success, quick login also calls view.showQuickLogin.
				view.showQuickLogin();
			}

			@Override
			public void onFailure() {
				LogTools.d("error_code: " + code + "\nerror_message: " + message);
				// Failure here shows message as a toast instead of calling view.loginFail, unlike
				// the other paths.
				ToastUtils.showShort(CxSdk.getInstance().getGameActivity(), message);
			}
		});
	}
}
