/*
 * Base for dialogs that show one web page with a title and a back button, using the
 * cxwl_dialog_webpage layout. Subclasses supply the address and title through getWebPageUrl and
 * getTitle. initView configures the WebView, sets the title and then loads the page. The back
 * button only dismisses the dialog.
 */
package com.rennevan.sdk.inner.dialog;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennevan.sdk.agreements.BaseDialog;
import com.rennevan.sdk.inner.utils.PluginResUtils;

/**
 *  网页对话框
 *
  */
public abstract class WebPageDialog extends BaseDialog implements View.OnClickListener {

    private ImageView cxwl_tv_back;
    private TextView cxwl_webpage_title;
    private WebView webView;

    public WebPageDialog(Context context) {
        super(context);
    }

    @Override
    public void initView(View view) {
        cxwl_tv_back = view.findViewById(PluginResUtils.getId("cxwl_agreement_back"));
        cxwl_webpage_title = view.findViewById(PluginResUtils.getId("cxwl_webpage_title"));
        cxwl_tv_back.setOnClickListener(this);
        webView = view.findViewById(PluginResUtils.getId("cxwl_wv_agreement"));

        // A wide viewport with overview mode fits the page to the WebView's width; JavaScript and
        // DOM storage let script-driven pages work.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setDomStorageEnabled(true);

        cxwl_webpage_title.setText(getTitle());

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // Loaded last, after the settings and the client are in place, so they apply to the first
        // page load.
        webView.loadUrl(getWebPageUrl());
    }

    @Override
    public void onClick(View v) {
        if (v == cxwl_tv_back){
            dismiss();
        }
    }

    @Override
    public String getLayoutId() {
        return "cxwl_dialog_webpage";
    }

    protected abstract String getWebPageUrl();

    protected abstract String getTitle();
}
