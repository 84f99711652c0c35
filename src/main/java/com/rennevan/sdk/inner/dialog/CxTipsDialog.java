/*
 * Shows a message with an OK button and an optional cancel button, and reports which was pressed
 * to an OnTipsDialogClickListener. The caller sets the message, the two-button flag and the
 * listener. initUI reads the message and the flag when it binds the views, which it looks up by
 * resource name through PluginResUtils. setListeners routes both buttons to this dialog's onClick.
 */
package com.rennevan.sdk.inner.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennevan.sdk.inner.utils.PluginResUtils;
import com.rennevan.sdk.inner.view.IBaseView;

/**
 * 提示框: a message with an OK button, plus a cancel button when setIsDoublebut(true). Both
 * buttons close the dialog before calling the listener.
 */
public class CxTipsDialog extends CxBaseDialog implements IBaseView {
    /**
     * Read only in initUI, so calling setMsg after the views are bound does not change the shown
     * text.
     */
    private String msg;
    private boolean isDoubleBut;
    private Button cxwl_btn_ok;
    private Button cxwl_btn_cancel;
    private OnTipsDialogClickListener listener;

    public CxTipsDialog(Context context) {
        super(context);
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setIsDoublebut(boolean isDoubleBut) {
        this.isDoubleBut = isDoubleBut;
    }

    public void setOnTipsDialogClickListener(OnTipsDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initUI() {
        TextView cxwl_tv_msg = findViewById(PluginResUtils.getId("cxwl_tv_tips_msg"));
        cxwl_tv_msg.setText(msg);
        cxwl_btn_ok = findViewById(PluginResUtils.getId("cxwl_btn_tips_ok"));
        cxwl_btn_cancel = findViewById(PluginResUtils.getId("cxwl_btn_tips_cancel"));
        // In single-button mode the cancel button is hidden, but setListeners still attaches the
        // click listener to it.
        cxwl_btn_cancel.setVisibility(isDoubleBut ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setListeners() {
        cxwl_btn_ok.setOnClickListener(this);
        cxwl_btn_cancel.setOnClickListener(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void cancelLoading() {

    }

    @Override
    public String getLayoutName() {
        return "cxwl_dialog_tips";
    }

    @Override
    protected IBaseView getView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // The dialog is already dismissed at this point, so a missing listener only skips the
        // notification.
        if (listener == null) {
            return;
        }
        // Buttons are matched by reference to the views found in initUI, so a click from any other
        // view only dismisses.
        if (v == cxwl_btn_ok) {
            listener.success();
        } else if (v == cxwl_btn_cancel) {
            listener.cannel();
        }
    }

    public interface OnTipsDialogClickListener {
        void success();

        void cannel();
    }
}
