/*
 * Shows a progress dialog that cannot be cancelled while CxDownApkUtil downloads an APK, then
 * hands the downloaded file to CxInstallApkUtil to install it. setData must supply the URL and
 * file name before initView runs, because initView starts the download from those fields straight
 * away. Progress callbacks update the bar and its percentage text. On failure the dialog falls
 * back to the browser download path through CxUpdateCommonUtil and dismisses itself.
 */
package com.rennevan.sdk.inner.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennevan.sdk.agreements.BaseDialog;
import com.rennevan.sdk.inner.info.CxSdkInfo;
import com.rennevan.sdk.inner.utils.PluginResUtils;
import com.rennevan.sdk.mid.utils.SharedPreferencesUtils;
import com.rennevan.sdk.tools.LogTools;

/**
 * Desc    : App下载的对话框
 */
@SuppressWarnings("all")
public class CxUseAppDownDialog extends BaseDialog implements View.OnClickListener {
    private TextView cxwl_tv_title;
    private ImageView cxwl_but_close;
    private ProgressBar cxwl_progressbar;
    private TextView cxwl_progressbar_text;
    /**
     * Null until setData is called; both are passed unchanged to downloadBySelf.
     */
    private String apkUrl, fileName;

    public CxUseAppDownDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public String getLayoutId() {
        return "cxwl_dialog_use_app_down";
    }

    @Override
    public void initView(View view) {
        initUI(view);
        forbidBack();//初始化数据
        // The download is started with the SDK's current activity rather than the dialog context,
        // and each callback looks that activity up again when it runs.
        CxDownApkUtil.getInstance().downloadBySelf(CxSdkInfo.getInstance().getActivity(), apkUrl, fileName, new CxDownApkUtil.OnDownListener() {
            @Override
            public void onSuccess(String address) {
                LogTools.d("Down success,address=" + address);
                //用于成功就装的时候判断
                SharedPreferencesUtils.setString(CxSdkInfo.getInstance().getActivity(), "Down", "isSuccess", "success");
                CxInstallApkUtil.getInstance().installNormal(CxSdkInfo.getInstance().getActivity(), address);
            }

            @Override
            public void onFail(String code, String msg) {
                //如果下载失败,则换一种解决方案
                LogTools.d("Down fail,msg=" + msg);
                // Falls back to the web download with the same URL, then closes this dialog.
                // Because the close button is hidden and the back key is consumed, this is the
                // only dismiss the shown code can reach.
                CxUpdateCommonUtil.getInstance().gotoWebDown(getContext(), apkUrl, false);
                dismiss();
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onProgress(int progress, long totalSize, long currSize) {
                // The progress value is treated as a percentage: 42 shows "已下载：42%" and sets the
                // bar to 42, which fits the ProgressBar default maximum of 100.
                cxwl_progressbar_text.setText("已下载：" + progress + "%");
                cxwl_progressbar.setProgress(progress);
            }
        });
    }

    public void setData(String apkUrl, String fileName) {
        this.apkUrl = apkUrl;
        this.fileName = fileName;
    }

    @Override
    public void onClick(View v) {
        if (v == cxwl_but_close) dismiss();
    }

    /**
     * The close listener is registered, but the button is then hidden, so onClick cannot be
     * triggered by it.
     */
    private void initUI(View view) {
        cxwl_tv_title = view.findViewById(PluginResUtils.getId("cxwl_title"));
        cxwl_but_close = view.findViewById(PluginResUtils.getId("cxwl_title_close"));
        cxwl_progressbar = view.findViewById(PluginResUtils.getId("cxwl_progress_bar"));
        cxwl_progressbar_text = view.findViewById(PluginResUtils.getId("cxwl_progress_text"));
        //点击监听
        cxwl_but_close.setOnClickListener(this);
        //不显示
        cxwl_but_close.setVisibility(View.GONE);
    }

    /**
     * 禁止回退按键
     */
    private void forbidBack() {
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes BACK for both the down and the up event, so the back key
                // cannot cancel the dialog; other keys fall through to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) return true;
                else return false;
            }
        });
    }
}
