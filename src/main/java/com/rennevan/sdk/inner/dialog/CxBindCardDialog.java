/*
 * Collects a real name and ID number, checks both are non-empty after trimming and hands them to
 * BindCardPresenter, with this dialog as its BindCardView. Success, in-progress and repeat answers
 * each toast the message and close the dialog. The views are found by resource name through
 * PluginResUtils, and setListeners dereferences them, so initUI must run first.
 */
package com.rennevan.sdk.inner.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.rennevan.sdk.inner.presenter.BindCardPresenter;
import com.rennevan.sdk.inner.utils.PluginResUtils;
import com.rennevan.sdk.inner.utils.ToastUtils;
import com.rennevan.sdk.inner.view.BindCardView;
import com.rennevan.sdk.inner.view.IBaseView;

/**
 * 实名认证: binds a real name and an ID card number. The back key is swallowed; the close button
 * or a finished verification closes it.
 */
public class CxBindCardDialog extends CxBaseDialog implements BindCardView {
    private ImageView cxwl_iv_close;
    private EditText cxwl_et_name;
    private EditText cxwl_et_card;
    private Button cxwl_btn_bindCard;
    /**
     * Built during construction with this dialog as its view, so each dialog has its own
     * presenter.
     */
    BindCardPresenter presenter = new BindCardPresenter(this);

    public CxBindCardDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key's down and up events, so the dialog is
                // never cancelled by it; every other key keeps its default handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initUI() {
        cxwl_iv_close = findViewById(PluginResUtils.getId("cxwl_iv_bind_card_close"));
        cxwl_et_name = findViewById(PluginResUtils.getId("cxwl_et_card_name"));
        cxwl_et_card = findViewById(PluginResUtils.getId("cxwl_et_card_number"));
        cxwl_btn_bindCard = findViewById(PluginResUtils.getId("cxwl_iv_bind_card"));
    }

    @Override
    public void setListeners() {
        cxwl_iv_close.setOnClickListener(this);
        cxwl_btn_bindCard.setOnClickListener(this);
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
        return "cxwl_dialog_bind_card";
    }

    @Override
    protected IBaseView getView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Both views share this listener, so the clicked view is told apart by reference.
        if (v == cxwl_iv_close) {
            dismiss();
        } else if (v == cxwl_btn_bindCard) {
            String name = cxwl_et_name.getText().toString().trim();
            // Trimming makes a whitespace-only entry such as "   " empty, so it hits the toast
            // below and nothing is sent.
            String idCard = cxwl_et_card.getText().toString().trim();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
                ToastUtils.showShort(getActivity(), "姓名或者身份证号码不能为空");
                return;
            }
            // Nothing else happens here; the dialog reacts only in its bindCard callbacks.
            presenter.bindCard(name, idCard);
        }
    }

    @Override
    public void bindCardSuccess(int code, String msg) {
        ToastUtils.showShort(getActivity(), msg);
        dismiss();
    }

    @Override
    public void bindCardIng(int code, String msg) {
        // Like success, the in-progress answer closes the dialog, so the user is not asked again
        // here.
        ToastUtils.showShort(getActivity(), msg);
        dismiss();
    }

    @Override
    public void bindCardRepeat(int code, String msg) {
        ToastUtils.showShort(getActivity(), msg);
        dismiss();
    }

    @Override
    public void bindCardFail(int code, String msg) {
        // The dialog stays open, so the user can correct the input and retry.
        ToastUtils.showShort(getActivity(), msg);
    }
}
