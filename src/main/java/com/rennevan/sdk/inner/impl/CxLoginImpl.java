/*
 * Drives the SDK login and logout flow. sdkLogin checks that init data exists, then clears any
 * previous login and either offers the most recent cached account for auto-login or opens a login
 * dialog. Once a login completes, startFloatViewService shows the float view and a welcome toast
 * and reports the register and login results. It then starts the anti-addiction heartbeat and may
 * show bind dialogs. sdkLogout ends the session and stops that heartbeat; the separate
 * three-minute timer from startHeartbeat only logs.
 */
package com.rennevan.sdk.inner.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import org.greenrobot.eventbus.EventBus;
import com.rennevan.sdk.CxSdk;
import com.rennevan.sdk.event.LoginEvent;
import com.rennevan.sdk.event.LogoutEvent;
import com.rennevan.sdk.event.RegisterEvent;
import com.rennevan.sdk.event.log.ErrorUpEvent;
import com.rennevan.sdk.inner.bean.LoginData;
import com.rennevan.sdk.inner.bean.LoginInfo;
import com.rennevan.sdk.inner.bean.LoginResult;
import com.rennevan.sdk.inner.cache.db.helper.CxCacheHelper;
import com.rennevan.sdk.inner.dialog.CxAutoLoginDialog;
import com.rennevan.sdk.inner.dialog.CxBindCardDialog;
import com.rennevan.sdk.inner.dialog.CxBindPhoneDialog;
import com.rennevan.sdk.inner.dialog.CxLoginDialog;
import com.rennevan.sdk.inner.dialog.CxOneLoginDialog;
import com.rennevan.sdk.inner.dialog.CxPhoneLoginDialog;
import com.rennevan.sdk.inner.event.CxAutoLoginEvent;
import com.rennevan.sdk.inner.handler.HeardBeatHandler;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.ui.view.floatview.CxFloatViewManger;
import com.rennevan.sdk.inner.utils.ToastUtils;
import com.rennevan.sdk.subject.CxSdkSubject;
import com.rennevan.sdk.tools.CxSpTools;
import com.rennevan.sdk.tools.LogTools;

import java.util.List;

public class CxLoginImpl {

    private static CxLoginImpl instance;
    private Handler heartbeatHandler;
    private Runnable heartbeatRunnable;
    /**
     * 3 * 60 * 1000 = 180000 ms. It is used only by startHeartbeat, not by the anti-addiction
     * heartbeat in HeardBeatHandler.
     */
    private final int heartbeatInterval = 3 * 60 * 1000;

    public static CxLoginImpl getInstance() {
        if (instance == null) {
            instance = new CxLoginImpl();
        }
        return instance;
    }

    /**************************Login*************************************/

    /**
     * sdk登录
     *
     * @param activity
     */
    public void sdkLogin(final Activity activity) {
        LogTools.d("Is not restricted boy,and check init is success ?");
        // Without init data the SDK cannot log in, so an error event is posted and the user is
        // asked to restart.
        if (CxSdkInfo.getInstance().getInitData() != null) {
            LogTools.d("Init is success and goto login");
            LogTools.d("loginRule 11");
            login(activity);
        } else {
            //初始化数据为null，提示重新启动游戏
            LogTools.d("Init is lose,do init again and goto login");
            EventBus.getDefault().post(new ErrorUpEvent(activity,"Init is lose"));
            initErrorDialog(activity);
        }
    }

    /**************************Init************************************/

    /**
     * 初始化失败dialog
     */
    private void initErrorDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("温馨提示");
        builder.setMessage("网络异常，连接失败，请手动重启游戏！");
        // Not cancelable, so the only way out is the restart button, which ends the process
        // through System.exit.
        builder.setCancelable(false);
        builder.setPositiveButton("立即重启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //立即重启
                System.exit(0);
                activity.finish();
            }
        });
        builder.show();
    }

    /***************************Login*****************************************/

    private void login(final Activity activity) {
        // Clearing login data first means the anti-addiction heartbeat sends nothing until the new
        // login is complete.
        CxSdkInfo.getInstance().setLoginData(null);

        //如果有浮球就清除
        CxFloatViewManger.getInstance().onDestroyFloatView();

        List<LoginInfo> info = CxCacheHelper.getLoginInfoList(activity);
        // Auto-login needs the cxwl_auto_login preference to be true, which sdkLogout sets false,
        // and at least one cached account. It uses the first cached entry. The list must not be
        // null here. Choosing to switch account in the auto-login dialog falls back to loginRule.
        if (CxSpTools.getStringKeyForBoolValue(activity, "cxwl_auto_login") && !info.isEmpty()) {
            LoginInfo data = info.get(0);
            EventBus.getDefault().post(new CxAutoLoginEvent(activity, data, new CxAutoLoginDialog.SySwiAccountCallBack() {
                @Override
                public void switchAccount() {
                    loginRule(activity);
                }
            }));
        } else {
            loginRule(activity);
        }
    }

    /**
     * 登录规则
     *
     * @param activity
     */
    private void loginRule(final Activity activity) {
        // Any cached account leads to the one-tap dialog. Otherwise the static phone-login flag
        // chooses the phone dialog over the account dialog.
        List<LoginInfo> infoList = CxCacheHelper.getLoginInfoList(activity);
        if (infoList != null && !infoList.isEmpty()) {
            gotoOneLoginDialog(activity);
        } else if (CxPhoneLoginDialog.isPhoneLogin) {
            gotoPhoneLoginDialog(activity);
        } else {
            gotoAccountLoginDialog(activity);
        }
    }

    /***********************StartFloatView***************************************/

    /**
     * 浮动视图创建
     *
     * @param activity
     * @param isNeedCallback 是否需要回调
     */
    public void startFloatViewService(Activity activity, boolean isNeedCallback) {
        // Login data must already be set, because its fields are read below.
        final LoginData info = CxSdkInfo.getInstance().getLoginData();

        //创建浮动视图
        CxFloatViewManger.getInstance().startFloatView(activity);

        //展示欢迎点
        show(activity, info.getUserName());

        //第一次登陆需要注册事件
        if (isNeedCallback){
            // With isNeedCallback true, code 39 and RegisterEvent are sent only for a new phone;
            // with false they are always sent. For example, false with isNewPhone false still
            // reports 39.
            if (info.isNewPhone()) {
                LogTools.d("Float view service back register");
                CxSdkSubject.getInstance().onResult(39, "cxwl sdk register success");
                EventBus.getDefault().post(new RegisterEvent(activity,info.toString()));
            }
        } else {
            LogTools.d("Float view service back register");
            CxSdkSubject.getInstance().onResult(39, "cxwl sdk register success");
            EventBus.getDefault().post(new RegisterEvent(activity,info.toString()));
        }

        //返回登录回调
        CxSdkSubject.getInstance().onResult(4, LoginResult.fromData(info).toString());
        // The register result, when sent, comes before this login result with code 4. After it,
        // antiAddiction runs and then popup, which reads IsBanOtherPopup from the same
        // HeardBeatHandler.
        EventBus.getDefault().post(new LoginEvent(activity, info.toString()));

        //防沉迷
        antiAddiction(activity);

        //绑定手机号或者实名
        popup(activity);
    }

    /**
     * 防沉迷
     */
    private void antiAddiction(Activity activity) {
        LoginData info = CxSdkInfo.getInstance().getLoginData();
        // status is passed as the result code, so only -2004 to -2006 force an exit. Other
        // statuses do nothing. A login that asks for it is polled by the heartbeat.
        if (info.isOpenCount()) {
            int status = info.getAddictionStatus();
            String msg = info.getMsg();
            LogTools.d("AntiAddiction");
            // start takes getCheckSpan as seconds. It does nothing if a heartbeat is already
            // running, for example from an earlier login not followed by sdkLogout.
            HeardBeatHandler.getInstance().switchDialog(activity, status, msg);
            HeardBeatHandler.getInstance().start(activity, info.getCheckSpan());
        }
    }

    /**
     * 绑定和实名弹窗
     *
     * @param activity
     */
    private void popup(Activity activity) {
        LoginData info = CxSdkInfo.getInstance().getLoginData();
        // Only non-guest accounts, where getGuest() is 0, can get bind dialogs.
        if (!HeardBeatHandler.getInstance().IsBanOtherPopup && info.getGuest() == 0) {
            LogTools.d("Check is need show bind phone or idCard");
            isBinding(activity, info);
        }
    }

    /***********************GotoDialog***************************************/

    /**
     * welcome to user
     *
     * @param context
     * @param name
     */
    public void show(Context context, String name) {
        ToastUtils.showShort(context, name + ",欢迎进入游戏");
    }

    /**
     * 是否绑定弹窗
     */
    public void isBinding(Activity activity, LoginData data) {
        // switchBind 1 and 2 both show the bind-phone dialog when no phone is bound. Value 3 shows
        // the ID-card dialog when idCardCheck is 0, which the heartbeat sets on server status 3.
        // Any other switchBind shows nothing.
        if (data.getSwitchBind() == 1) {
            if (data.getBindPhone() == 0) {
                CxBindPhoneDialog bindPhoneDialog = new CxBindPhoneDialog(activity);
                if (!bindPhoneDialog.isShowing()) {
                    bindPhoneDialog.show();
                }
                LogTools.d("=========== Show YwBindPhoneDialog 1 ============");

            }
        } else if (data.getSwitchBind() == 2) {
            if (data.getBindPhone() == 0) {
                CxBindPhoneDialog bindPhoneDialog = new CxBindPhoneDialog(activity);
                if (!bindPhoneDialog.isShowing()) {
                    bindPhoneDialog.show();
                }
                LogTools.d("=========== Show YwBindPhoneDialog 2 ============");
            }
        } else if (data.getSwitchBind() == 3) {
            if (data.getIdCardCheck() == 0) {
                CxBindCardDialog bindCardDialog = new CxBindCardDialog(activity);
                if (!bindCardDialog.isShowing()) {
                    bindCardDialog.show();
                }
                LogTools.d("=========== Show YwBindCardDialog ============");
            }
        }
    }

    /**
     * 打开手机号登录
     *
     * @param activity
     */
    public void gotoPhoneLoginDialog(final Activity activity) {
        LogTools.d("gotoPhoneLoginDialog");
        new CxPhoneLoginDialog(activity).show();
    }

    /**
     * 打开账号登录Dialog
     *
     * @param activity
     */
    public void gotoAccountLoginDialog(final Activity activity) {
        new CxLoginDialog(activity).show();
    }

    /**
     * 一键登陆
     *
     * @param activity
     */
    public void gotoOneLoginDialog(final Activity activity) {
        new CxOneLoginDialog(activity).show();
    }

    /***********************Heardbeat***************************************/

    /**
     * 开启心跳具体实现
     */
    public void startHeartbeat() {
        // The Handler uses the calling thread's Looper. The first tick comes one interval, 180000
        // ms, after this call, not at once.
        heartbeatHandler = new Handler();
        heartbeatRunnable = new Runnable() {
            @Override
            public void run() {
                // heartbeat is called only while the game activity is set.
                if (CxSdk.getInstance().getGameActivity() != null) {
                    heartbeat();
                } else {
                    heartbeatHandler.removeCallbacks(this);
                }
                heartbeatHandler.postDelayed(this, heartbeatInterval);
            }
        };
        heartbeatHandler.postDelayed(heartbeatRunnable, heartbeatInterval);
    }

    /**
     * 结束心跳具体实现
     */
    public void endHeartbeat() {
        // startHeartbeat must have run first, or heartbeatHandler is null here.
        heartbeatHandler.removeCallbacks(heartbeatRunnable);
    }

    /**
     * Only logs; no request is sent.
     */
    public void heartbeat() {
        LogTools.d("heartbeat");
    }

    /***********************logout and end***************************************/

    /**
     * Log out all account,doesn't show auto login dialog
     *
     * @param activity
     */
    public void sdkLogout(Activity activity) {
        // Clearing login data makes any heartbeat tick that is still queued send nothing.
        // HeardBeatHandler.removeCallbacks at the end then stops the timer, so a later start can
        // schedule again.
        CxSdkInfo.getInstance().setLoginData(null);
        CxFloatViewManger.getInstance().onDestroyFloatView();
        // With cxwl_auto_login off, the next login skips the auto-login offer and goes straight to
        // loginRule.
        CxSpTools.setSharePreferences(activity, "cxwl_auto_login", false);
        CxSdkSubject.getInstance().onResult(8, "cxwl sdk logout success");
        EventBus.getDefault().post(new LogoutEvent(activity));

        //关闭心跳
        HeardBeatHandler.getInstance().removeCallbacks();
    }

}
