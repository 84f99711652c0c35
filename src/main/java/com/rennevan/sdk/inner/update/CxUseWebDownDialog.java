/*
 * Opens the APK URL in an external viewer as soon as the dialog's view is built, and keeps the
 * dialog up so the user can tap the link text to copy the URL to the clipboard. The URL lives in a
 * static field, so setData on any instance changes it for all of them, and it must be set before
 * initView. The back key is blocked, and the close button stays visible unless setCloseBut(false)
 * is called before initUI.
 */
package com.rennevan.sdk.inner.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import androidx.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennevan.sdk.agreements.BaseDialog;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.utils.PluginResUtils;
import com.rennevan.sdk.inner.utils.ToastUtils;
import com.rennevan.sdk.tools.LogTools;

/**
 * Desc    : Web下载的对话框
 */
@SuppressWarnings("all")
public class CxUseWebDownDialog extends BaseDialog implements View.OnClickListener {
    private TextView cxwl_text_1;
    private ImageView cxwl_but_close;
    private TextView cxwl_text_2;
    /**
     * Static, so it is shared by every instance and keeps its value after a dialog closes.
     */
    private static String apkUrl;
    /**
     * Read only once, in initUI; changing it afterwards neither shows nor hides the button.
     */
    private boolean isNeedCloseBut = true;

    public CxUseWebDownDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public String getLayoutId() {
        return "cxwl_dialog_use_web_down";
    }

    @Override
    public void initView(View view) {
        initUI(view);
        forbidBack();//初始化数据
        // Launches the viewer with the SDK's current activity, not the dialog context.
        downloadByWeb(CxSdkInfo.getInstance().getActivity(), apkUrl);
    }

    public void setData(String apkUrl) {
        CxUseWebDownDialog.apkUrl = apkUrl;
    }

    @Override
    public void onClick(View v) {
        // Tapping the second text copies the URL; tapping the first is accepted but does nothing.
        if (v == cxwl_but_close) dismiss();
        else if (v == cxwl_text_1) return;
        else if (v == cxwl_text_2) {
            //复制到剪切板
            LogTools.d("Copy apk url to pasteboard,apkUrl=" + apkUrl);
            ToastUtils.showShort(CxSdkInfo.getInstance().getActivity(), "链接已复制到粘贴板！");
            CxUpdateCommonUtil.getInstance().copyToPasteboard(CxSdkInfo.getInstance().getActivity(), apkUrl);
        }
    }

    public void setCloseBut(boolean isNeedCloseBut) {
        this.isNeedCloseBut = isNeedCloseBut;
    }

    private void initUI(View view) {
        cxwl_but_close = view.findViewById(PluginResUtils.getId("cxwl_title_close"));
        cxwl_text_1 = view.findViewById(PluginResUtils.getId("cxwl_text_1"));
        cxwl_text_2 = view.findViewById(PluginResUtils.getId("cxwl_text_2"));
        //点击监听
        cxwl_but_close.setOnClickListener(this);
        cxwl_text_1.setOnClickListener(this);
        cxwl_text_2.setOnClickListener(this);
        //是否需要关闭
        if (!isNeedCloseBut) cxwl_but_close.setVisibility(View.GONE);
    }

    /**
     * 禁止回退按键
     */
    private void forbidBack() {
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) return true;
                else return false;
            }
        });
    }

    /**
     * 通过WEB的方式下载
     */
    public static void downloadByWeb(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets startActivity work from a context that is not an activity. Any
            // exception, such as ActivityNotFoundException when no app handles the URI, is only
            // logged.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogTools.e("Use web down apk error,e=" + e);
        }
    }
}
