/*
 * Turns inner EventBus events into dialogs. Each subscriber method receives one event type on the
 * main thread, then builds and shows the matching dialog with the event's context or activity.
 * init must run before events are posted, because nothing is routed until this singleton is
 * registered; repeated init calls are ignored. Quick registration branches on the visitor-bind
 * value in the init data, and the forgotten password path shows the posting dialog again
 * afterward.
 */
package com.rennevan.sdk.inner.router;

import android.content.DialogInterface;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.rennevan.sdk.inner.dialog.CxAutoLoginDialog;
import com.rennevan.sdk.inner.dialog.CxBindCardDialog;
import com.rennevan.sdk.inner.dialog.CxBindPhoneDialog;
import com.rennevan.sdk.inner.dialog.CxLoginDialog;
import com.rennevan.sdk.inner.dialog.CxModifyPasswordDialog;
import com.rennevan.sdk.inner.dialog.CxPhoneLoginDialog;
import com.rennevan.sdk.inner.dialog.CxPhoneRegisterDialog;
import com.rennevan.sdk.inner.dialog.CxQuickRegisterDialog;
import com.rennevan.sdk.inner.dialog.CxResetPasswordDialog;
import com.rennevan.sdk.inner.dialog.CxUserRegisterDialog;
import com.rennevan.sdk.inner.event.BindPhoneEvent;
import com.rennevan.sdk.inner.event.CxAutoLoginEvent;
import com.rennevan.sdk.inner.event.ForgetPasswordEvent;
import com.rennevan.sdk.inner.event.ModifyPasswordEvent;
import com.rennevan.sdk.inner.event.PhoneLoginEvent;
import com.rennevan.sdk.inner.event.PhoneRegisterEvent;
import com.rennevan.sdk.inner.event.QuickRegisterEvent;
import com.rennevan.sdk.inner.event.RealNameEvent;
import com.rennevan.sdk.inner.event.UserLoginEvent;
import com.rennevan.sdk.inner.event.UserRegisterEvent;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.tools.LogTools;

/**
 * Opens the dialog that each inner event asks for. Dialogs post these events to switch screens.
 */
public class CxRouter {
    /**
     * Created lazily by getInstance; registering with EventBus happens separately, in init.
     */
    private static CxRouter instance;

    public static CxRouter getInstance() {
        if (instance == null) {
            instance = new CxRouter();
        }
        return instance;
    }

    public void init() {
        // EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * ThreadMode.MAIN makes even posts from a background thread build their dialogs on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogin(UserLoginEvent event) {
        new CxLoginDialog(event.context).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserRegister(UserRegisterEvent event) {
        new CxUserRegisterDialog(event.context).show();
    }

    /**
     * A non-zero visitor-bind value means visitor (1) or quick login: the login dialog runs it from
     * onStart. With 0 a new account is generated in the quick register dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuickRegister(QuickRegisterEvent event) {
        // getInitData is dereferenced directly, so this event can only be handled once the init
        // data is set.
        if (CxSdkInfo.getInstance().getInitData().getVisitorOpenBind() != 0) {
            LogTools.d("visitor login");
            // The flag is static and is set before the login dialog is created; nothing here
            // clears it.
            CxPhoneLoginDialog.setIsVisitorLogin(true);
            new CxLoginDialog(event.context).show();
        } else {
            new CxQuickRegisterDialog(event.context).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneLogin(PhoneLoginEvent event) {
        new CxPhoneLoginDialog(event.context).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneRegister(PhoneRegisterEvent event) {
        new CxPhoneRegisterDialog(event.context).show();
    }

    /**
     * The dialog that posted the event dismissed itself first, so it is shown again when the
     * reset dialog closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForgetPassword(final ForgetPasswordEvent event) {
        // The type follows the dialog field: null gives SET_PASSWORD, and any dialog gives
        // FORGET_PASSWORD.
        CxResetPasswordDialog dialog = new CxResetPasswordDialog(event.context, event.dialog == null
                ? CxResetPasswordDialog.TYPE.SET_PASSWORD : CxResetPasswordDialog.TYPE.FORGET_PASSWORD);
        if (event.dialog != null) {
            // The listener fires on any dismissal of the reset dialog, whether after success or
            // after cancel.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // event is final so that the anonymous listener can reach the earlier dialog.
                    event.dialog.show();
                }
            });
        }
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindPhone(BindPhoneEvent event) {
        new CxBindPhoneDialog(event.context).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRealName(RealNameEvent event) {
        new CxBindCardDialog(event.context).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyPassword(ModifyPasswordEvent event) {
        // This event carries an activity, not a plain context, and the dialog is built with it.
        new CxModifyPasswordDialog(event.activity).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoLogin(CxAutoLoginEvent event) {
        // The constructor takes the activity, the cached account and the callback in the order the
        // event holds them.
        new CxAutoLoginDialog(event.activity, event.loginInfo, event.callBack).show();
    }
}
