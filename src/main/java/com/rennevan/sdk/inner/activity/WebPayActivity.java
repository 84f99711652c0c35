package com.rennevan.sdk.inner.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rennevan.sdk.inner.dialog.CxLoadingDialog;
import com.rennevan.sdk.inner.dialog.CxTipsDialog;
import com.rennevan.sdk.inner.utils.DeviceUtils;
import com.rennevan.sdk.inner.utils.PluginResUtils;
import com.rennevan.sdk.plugin.PluginActivity;
import com.rennevan.sdk.tools.LogTools;

public class WebPayActivity extends PluginActivity {
    /**
     * URL loaded into the WebView, taken from the "pay_url" extra; null if that extra is absent.
     */
    private String mPath;
    /**
     * Read from the "pay_type" extra and used here only in the log line.
     */
    private String payType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PluginResUtils.getIdentifier("cxwl_activity_web", "layout"));
        Intent intent = getIntent();
        mPath = intent.getStringExtra("pay_url");
        payType = intent.getStringExtra("pay_type");
        LogTools.v(true, "url: " + mPath + "\t payType:" + payType);
        initWebView();

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // The WebView is looked up through proxyActivity, so the layout set in onCreate must
        // contain the cxwl_wb_pay id.
        WebView webView = proxyActivity.findViewById(PluginResUtils.getId("cxwl_wb_pay"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setDomStorageEnabled(true);

        // Kept invisible while the page loads behind the loading dialog; nothing in this class
        // makes it visible again.
        webView.setVisibility(View.INVISIBLE);
        webView.loadUrl(mPath);
        CxLoadingDialog.showDialogForLoading(proxyActivity, "加载中...");

        //透明背景
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);
        // Intercepts navigations so that app-scheme payment links leave the WebView and the return
        // page closes the screen.
        webView.setWebViewClient(new WebViewClient() {

            // Returning true stops the WebView from loading the URL itself. Any exception from
            // turnUrl, such as startActivity finding no handler, falls through to false, and the
            // WebView then tries the URL on its own.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogTools.d(false, "url: " + url);
                try {
                    return turnUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            private boolean turnUrl(String url) {
                if (url.startsWith("weixin://")) {
                    // The loading dialog is closed before any prompt or hand-off, because the page
                    // is no longer the user's next step.
                    CxLoadingDialog.cancelDialogForLoading();
                    LogTools.d("checkWxAppInstalled():" + checkWxAppInstalled());
                    if (!checkWxAppInstalled()) {
                        CxTipsDialog dialog = new CxTipsDialog(proxyActivity);
                        // Single-button tip; both callbacks call finish, so dismissing it either
                        // way closes the payment screen.
                        dialog.setIsDoublebut(false);
                        dialog.setMsg("请先安装微信客户端！");
                        dialog.setOnTipsDialogClickListener(new CxTipsDialog.OnTipsDialogClickListener() {
                            @Override
                            public void success() {
                                finish();
                            }

                            @Override
                            public void cannel() {
                                finish();
                            }
                        });
                        dialog.show();
                    } else {
                        LogTools.v("跳微信支付");
                        proxyActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        finish();
                    }
                    return true;
                } else if (url.startsWith("alipays://")) {
                    CxLoadingDialog.cancelDialogForLoading();
                    if (!checkZfbAppInstalled()) {
                        CxTipsDialog dialog = new CxTipsDialog(proxyActivity);
                        dialog.setIsDoublebut(false);
                        dialog.setMsg("请先安装支付宝客户端！");
                        dialog.setOnTipsDialogClickListener(new CxTipsDialog.OnTipsDialogClickListener() {
                            @Override
                            public void success() {
                                finish();
                            }

                            @Override
                            public void cannel() {
                                finish();
                            }
                        });
                        dialog.show();
                    } else {
                        LogTools.v("跳支付宝支付");
                        proxyActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        finish();
                    }
                    return true;
                } else if (url.startsWith("upwrp://")) {
                    // No install check here; if nothing handles the URI, startActivity throws and
                    // shouldOverrideUrlLoading returns false.
                    CxLoadingDialog.cancelDialogForLoading();
                    Intent wrpIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    proxyActivity.startActivity(wrpIntent);
                    finish();
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogTools.d("onPageFinished: " + url);
                // Loading the Alipay return page ends the flow and closes the screen; contains
                // matches the fragment anywhere in the URL.
                if (url.contains("PayReturn/alipayWap")) {
                    finish();
                }

            }
        });
    }

    /**
     * 检查是否安装了微信客户端
     */
    private boolean checkWxAppInstalled() {
        // Delegates to DeviceUtils; this check and checkZfbAppInstalled are plain boolean
        // wrappers.
        if (!DeviceUtils.isWeChatInstalled(proxyActivity)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检查是否安装了支付宝客户端
     */
    private boolean checkZfbAppInstalled() {
        if (!DeviceUtils.isAlipayInstalled(proxyActivity)) {
            return false;
        } else {
            return true;
        }
    }

}
