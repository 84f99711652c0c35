/*
 * Serves as a template dialog. Subclasses name a layout and supply an IBaseView, and onCreate
 * inflates that layout from plugin resources, then calls initData, initUI and setListeners in that
 * order. Every show and every regained focus reapplies match-parent, transparent, full-screen
 * window settings for each Android version range. Inflation and view lookups go through the plugin
 * context and the inflated root.
 */
package com.rennevan.sdk.inner.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import com.rennevan.sdk.inner.activity.SdkActivity;
import com.rennevan.sdk.inner.utils.PluginResUtils;
import com.rennevan.sdk.inner.view.IBaseView;
import com.rennevan.sdk.tools.LogTools;

/**
 * @describe 对话框装饰类
 */
public abstract class CxBaseDialog extends Dialog {
    public Context mContext;
    private View layout;
    private IBaseView view;

    public CxBaseDialog(Context context) {
        super(context, getStyleId(context));
        mContext = context;
    }

    /**
     * Static because it runs inside the super constructor call, before the instance exists.
     */
    private static int getStyleId(Context context) {
        int identifier = PluginResUtils.getStyle("cxwl_common_dialog");
        LogTools.d("identifier:" + identifier);
        return identifier;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        view = getView();
        // initData runs before the layout is inflated, so it must not look up views.
        view.initData();

        // Back and outside touches cannot dismiss the dialog by default. A subclass may call
        // setCancelable again after super.onCreate.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        XmlResourceParser xmlParser = PluginResUtils.getLayout(getLayoutName());
        layout = getLayoutInflater().inflate(xmlParser, null);
        setContentView(layout);
        // initUI must follow setContentView because findViewById searches the layout field, which
        // is null until it is set here.
        view.initUI();
        view.setListeners();
    }

    public abstract String getLayoutName();

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        LogTools.d("onWindowFocusChanged:" + hasFocus);
        if(hasFocus) {
            handleDialogFullScreen();
        }
        super.onWindowFocusChanged(hasFocus);
        // Clears the not-focusable flag that handleDialogFullScreen adds, so the dialog can take
        // focus and key input again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void handleDialogFullScreen() {
        Window window = getWindow();
        // The full-screen settings are applied while the window cannot take focus. show and
        // onWindowFocusChanged clear this flag once they finish.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.getDecorView().setPadding(0,0,0,0);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        //设置透明背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置全屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController windowInsetsController = window.getInsetsController();
            if(windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // For API 19 to 29 these flags are ORed into the current visibility bits, which keeps
            // any bits already set. Sticky immersive mode lets a swipe reveal the bars for a short
            // time.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            View decorView = getWindow().getDecorView();
            int ui = decorView.getSystemUiVisibility();
            ui |= uiOptions;
            decorView.setSystemUiVisibility(ui);
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    protected abstract IBaseView getView();

    public Activity getActivity() {
        Context context = getContext();
        // Unwraps ContextWrapper layers until an Activity turns up. A chain that ends in a
        // non-Activity base context yields null.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper)context).getBaseContext();
        }
        return context instanceof Activity ? (Activity)context : null;
    }

    @Override
    public void show() {
        handleDialogFullScreen();
        // Skips super.show when the dialog is already showing, so repeated calls only reapply the
        // window settings.
        if (!this.isShowing()) {
            super.show();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        // Uses the plugin context so that the plugin's layout resources resolve.
        return LayoutInflater.from(SdkActivity.pluginContext);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findViewById(int id) {
        // Searches only the inflated layout, which is null until onCreate has run.
        return layout.findViewById(id);
    }
}
