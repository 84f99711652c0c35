/*
 * Submits a real-name identity binding and maps the response code onto the stored LoginData and
 * the view. The callback overrides onResolve(JSONObject), so the base class's 200-or-other branch
 * and its Gson conversion are skipped, and the empty onSuccess and onFailure are not reached that
 * way. code and message are still filled in by the base onResolve(String) before
 * handleRealNameResp runs.
 */
package com.rennevan.sdk.inner.presenter;

import com.rennevan.sdk.inner.bean.CarData;
import com.rennevan.sdk.inner.bean.LoginData;
import com.rennevan.sdk.inner.handler.HeardBeatHandler;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.net.api.LoginApi;
import com.rennevan.sdk.inner.net.callback.CxHttpCallback;
import com.rennevan.sdk.inner.view.BindCardView;
import com.rennevan.sdk.tools.LogTools;

import org.json.JSONException;
import org.json.JSONObject;

public class BindCardPresenter extends ASimpleBasePresenter<BindCardView> {
    public BindCardPresenter(BindCardView v) {
        super(v);
    }

    public void bindCard(String name, String card) {
        view.showLoading();
        LoginApi.bindingCard(view.getContext(), name, card, new CxHttpCallback<CarData>() {
            @Override
            public void onResolve(JSONObject json) throws Exception {
                handleRealNameResp(json);
            }

            private void handleRealNameResp(JSONObject json) throws JSONException {
                LogTools.d("cxwl bindCard code = " + code);
                LoginData loginData = CxSdkInfo.getInstance().getLoginData();
                // Codes map to the idCardCheck value: 200 and -4025 set 1, 4026 sets 2, and every
                // other code sets 0. Each branch calls a different view method.
                if (code == 200) {
                    // 已实名
                    loginData.setIdCardCheck(1);
                    // Age and heartbeat come from the response's data; a 200 without data updates
                    // neither.
                    if (json.has("data")) {
                        JSONObject cardData = json.getJSONObject("data");
                        // getInt throws JSONException if age or count_open is missing. The
                        // exception leaves onResolve after idCardCheck is already 1 and before the
                        // view is told.
                        loginData.setAge(cardData.getInt("age"));
                        if (cardData.getInt("count_open") == 1) {
                            // The heartbeat starts only when count_open is exactly 1, using the
                            // check span stored in LoginData.
                            HeardBeatHandler.getInstance().start(view.getActivity(), loginData.getCheckSpan());
                        }
                    }
                    view.bindCardSuccess(code, message);
                } else if (code == 4026) {// 实名中 不能重复绑定
                    loginData.setIdCardCheck(2);
                    // Here the heartbeat decision comes from the stored LoginData instead of the
                    // response.
                    if (loginData.isOpenCount()) {
                        HeardBeatHandler.getInstance().start(view.getActivity(), loginData.getCheckSpan());
                    }
                    view.bindCardIng(code, message);
                } else if (code == -4025) {// 实名成功 不能重复绑定
                    loginData.setIdCardCheck(1);
                    view.bindCardRepeat(code, message);
                } else {
                    // 未实名或者实名失败
                    loginData.setIdCardCheck(0);
                    view.bindCardFail(code, message);
                }
            }


            @Override
            public void onSuccess(CarData data) {

            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onError(Exception error) {
                // Replaces the base class's toast with a fixed -1 failure sent to the view.
                view.bindCardFail(-1, "网络异常,请稍后重试~");
            }
        });
    }
}
