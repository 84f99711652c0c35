/*
 * Actions behind the floating-menu entries, kept in a lazily created singleton. Customer service
 * opens WebActivity through ProxyActivity with a query built from the current login and app info.
 * The real-name, phone-binding and password entries post EventBus events for other code to handle,
 * and switching account logs out through CxLoginImpl. Each action that hands off to another screen
 * dismisses the popup it was given.
 */
package com.rennevan.sdk.inner.ui.view.floatview;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import org.greenrobot.eventbus.EventBus;
import com.rennevan.sdk.inner.activity.WebActivity;
import com.rennevan.sdk.inner.bean.LoginData;
import com.rennevan.sdk.inner.event.BindPhoneEvent;
import com.rennevan.sdk.inner.event.ModifyPasswordEvent;
import com.rennevan.sdk.inner.event.RealNameEvent;
import com.rennevan.sdk.inner.impl.CxLoginImpl;
import com.rennevan.sdk.inner.info.CxAppInfo;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.utils.ToastUtils;
import com.rennevan.sdk.plugin.proxy.ProxyActivity;

public class CxFloatFunction {
    private static CxFloatFunction instance;

    /**
     * Created on the first call and shared afterwards; no locking is used.
     */
    public static CxFloatFunction getInstance() {
        if (instance == null) {
            instance = new CxFloatFunction();
        }
        return instance;
    }

    /* 进入客服页
     * 
     */
    public void kefu(Activity activity) {
        CxAppInfo appInfo = CxSdkInfo.getInstance().getAppInfo();
        LoginData loginData = CxSdkInfo.getInstance().getLoginData();

        // Empty ids are sent when no one is logged in, so the page still opens.
        String userId = "";
        String uuid = "";
        if(loginData!=null){
            userId = loginData.getUserId();
            uuid = loginData.getPlatformUid();
        }

        StringBuffer queryBuffer = new StringBuffer();
        // Values are concatenated as they are, giving user_id, platform_uid, game_id, game_pkg and
        // channel_id pairs joined by ampersands.
        queryBuffer.append("user_id").append("=").append(userId)
                   .append("&").append("platform_uid").append("=").append(uuid)
                   .append("&").append("game_id").append("=").append(appInfo.getGame_id())
                   .append("&").append("game_pkg").append("=").append(appInfo.getGame_pack())
                   .append("&").append("channel_id").append("=").append(appInfo.getChannel_id());

        Intent intent = new Intent(activity, ProxyActivity.class);
        // ProxyActivity is started with the target class name in CLASS_NAME, plus the url and
        // title extras.
        intent.putExtra("CLASS_NAME", WebActivity.class.getName());
        intent.putExtra("url", "https://sdk-service.example/api/game/gamekefu?" + queryBuffer );
        intent.putExtra("title_text", "联系客服");
        activity.startActivity(intent);
    }

    // 绑定身份证
    public void gotoBindIDCard(Activity activity, PopupWindow mPopupWindow) {
        // Login data has to be present here. A value of 0 means not yet verified, and only then is
        // the event posted and the popup closed; otherwise a toast reports that verification is
        // done and the popup stays open.
        if (CxSdkInfo.getInstance().getLoginData().getIdCardCheck() == 0) {// 未实名认证
            EventBus.getDefault().post(new RealNameEvent(activity));
            mPopupWindow.dismiss();
        } else {
            ToastUtils.showShort(activity, "已实名");
        }

    }

    // 绑定手机
    public void gotoBindPhone(Activity activity, PopupWindow mPopupWindow) {
        // When a phone is already bound (non-zero), nothing happens and the popup stays open.
        if (CxSdkInfo.getInstance().getLoginData().getBindPhone() == 0) {
            mPopupWindow.dismiss();
            EventBus.getDefault().post(new BindPhoneEvent(activity, false));
        }

    }

    // 修改密码
    public void gotoModifyPassword(Activity activity, PopupWindow mPopupWindow) {
        EventBus.getDefault().post(new ModifyPasswordEvent(activity));
        mPopupWindow.dismiss();
    }

    // 切换账号
    public void gotoSwitch(Activity activity, PopupWindow mPopupWindow) {
        // Logout runs before the popup is dismissed.
        CxLoginImpl.getInstance().sdkLogout(activity);
        mPopupWindow.dismiss();
    }
}
