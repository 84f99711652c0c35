/*
 * Shows the user agreement page bundled in the APK's assets in a WebPageDialog, titled 用户协议.
 */
package com.rennevan.sdk.agreements;

import android.content.Context;

import com.rennevan.sdk.inner.dialog.WebPageDialog;

/**
 * 用户协议
 */
public class UserAgreementDialog extends WebPageDialog {

    public UserAgreementDialog(Context context) {
        super(context);
    }

    @Override
    protected String getWebPageUrl() {
        // The page is read from the assets folder, so an html file of exactly this name must ship
        // there.
        return "file:///android_asset/cxwl_user_agreement.html";
    }

    @Override
    protected String getTitle() {
        return "用户协议";
    }
}
