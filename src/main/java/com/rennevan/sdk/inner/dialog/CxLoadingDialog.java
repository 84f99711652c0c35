/*
 * Shows a progress dialog with a message and tracks it in one static field, so any caller can
 * cancel it without holding a reference. Each showDialogForLoading call creates and shows a new
 * dialog and overwrites that field, so cancelDialogForLoading reaches only the most recent dialog.
 */
package com.rennevan.sdk.inner.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rennevan.sdk.inner.utils.PluginResUtils;
import com.rennevan.sdk.inner.view.IBaseView;
import com.rennevan.sdk.tools.LogTools;

public class CxLoadingDialog extends CxBaseDialog implements IBaseView {
    private final String msg;
    private final boolean cancelable;

    public CxLoadingDialog(Context context, String msg, boolean cancelable) {
        super(context);
        this.msg = msg;
        this.cancelable = cancelable;
    }
    private static Dialog mLoadingDialog;

    public static Dialog showDialogForLoading(Context context, String msg) {

        mLoadingDialog = new CxLoadingDialog(context, msg, true);

        mLoadingDialog.show();

        return mLoadingDialog;
    }

    public static void cancelDialogForLoading() {

        if (null != mLoadingDialog) {
            mLoadingDialog.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogTools.d("========= YwLoadingDialog onCreate ============");

        // Overrides the non-cancelable default set in super.onCreate. Dialogs from
        // showDialogForLoading pass true, so the back key cancels them, but outside touches still
        // do not.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initUI() {
        TextView textView = findViewById(PluginResUtils.getId("cxwl_tv_loadview_msg"));
        // msg comes from the constructor, and a null msg leaves the text empty.
        textView.setText(msg);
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
        return "cxwl_dialog_loading";
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected IBaseView getView() {
        return this;
    }

    @Override
    public void setListeners() {

    }
}
