/*
 * Shows the privacy policy page bundled in the APK's assets in a WebPageDialog, titled 隐私政策.
 */
package com.rennevan.sdk.agreements;

import android.content.Context;

import com.rennevan.sdk.inner.dialog.WebPageDialog;

/**
 * 隐私政策
 */
public class PrivacyAgreementDialog extends WebPageDialog {

    public PrivacyAgreementDialog(Context context) {
        super(context);
    }

    @Override
    protected String getWebPageUrl() {
        // The page is read from the assets folder, so an html file of exactly this name must ship
        // there.
        return "file:///android_asset/cxwl_privacy_agreement.html";
    }

    @Override
    protected String getTitle() {
        return "隐私政策";
    }
}
