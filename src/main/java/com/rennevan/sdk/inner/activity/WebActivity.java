/*
 * Shows a web page inside a plugin activity: the URL and optional title arrive as intent extras,
 * and the WebView is built in code and placed in a layout container. Views, navigation intents,
 * downloads and file pickers all go through proxyActivity. After each page finishes, injected
 * scripts wire the page's back buttons to a JavaScript bridge that finishes the activity.
 * File-upload callbacks are held in fields between openFileChooseProcess and onActivityResult,
 * which hands the chosen Uri back and clears them.
 */
package com.rennevan.sdk.inner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennevan.sdk.inner.utils.PluginResUtils;
import com.rennevan.sdk.plugin.PluginActivity;
import com.rennevan.sdk.tools.LogTools;

public class WebActivity extends PluginActivity {


    private TextView title;
    private ImageView close;
    private ProgressBar cxwl_webview_pb;
    private LinearLayout cxwl_ll_blank_view;

    private WebView webView;
    /**
     * Pending single-file callback from the openFileChooser overloads; null when no picker is
     * open.
     */
    private ValueCallback<Uri> uploadFile;
    /**
     * Pending callback from onShowFileChooser, answered with a one-element array or null.
     */
    private ValueCallback<Uri[]> uploadFiles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PluginResUtils.getIdentifier("cxwl_activity_common_webview", "layout"));
        // Must run after setContentView, or the view lookups in initView find nothing.
        initView();
    }

    private void initView() {
        title = proxyActivity.findViewById(PluginResUtils.getId("cxwl_tv_common_webview_title_text"));
        close = proxyActivity.findViewById(PluginResUtils.getId("cxwl_iv_common_webview_close"));
        String titleText = getIntent().getStringExtra("title_text");
        // A missing or empty extra keeps the layout's own title text.
        if (!TextUtils.isEmpty(titleText)) {
            title.setText(titleText);
        }
        cxwl_webview_pb = proxyActivity.findViewById(PluginResUtils.getId("cxwl_webview_pb"));
        cxwl_ll_blank_view = proxyActivity.findViewById(PluginResUtils.getId("cxwl_ll_blank_view"));
        webView = new WebView(proxyActivity);
        webView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The same container is used by onDestroy to detach the WebView before destroying it.
        cxwl_ll_blank_view.addView(webView);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.this.finish();
            }
        });
        initWebView();
    }

    private void initWebView() {
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptEnabled(true);
        // 设置缩放
        webView.getSettings().setSupportZoom(true);
        // 设置显示缩放按钮
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        // Later calls override earlier ones, so NARROW_COLUMNS is the layout algorithm actually in
        // effect.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 自适应屏幕
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 允许存储
        webView.getSettings().setDomStorageEnabled(true);

        // Page scripts reach closeActivity as window.imagelistner, the name bindBackButtons relies
        // on.
        webView.addJavascriptInterface(new JavascriptInterfaces(proxyActivity),
                "imagelistner");
        webView.setWebViewClient(new NewWebViewClient());

        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }


        String url = getIntent().getStringExtra("url");
        LogTools.d("url: " + url);
        // A null or empty URL is only logged, leaving a blank page.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            LogTools.e("url is null");
        }
        // Replaces the plain WebChromeClient set above; this one drives the progress bar and file
        // pickers.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if(cxwl_webview_pb!=null) {
                    // At 100 the bar is hidden, but its progress value is still updated below.
                    if (newProgress == 100) {
                        cxwl_webview_pb.setVisibility(View.GONE);
                    }
                    if(cxwl_webview_pb!=null) {
                        cxwl_webview_pb.setProgress(newProgress);
                    }
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogTools.i("onJsAlert" + url + "---" + message + "---" + result.toString());
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                LogTools.i("onJsConfirm" + url + "---" + message + "---" + result.toString());
                return super.onJsConfirm(view, url, message, result);
            }

            //扩展浏览器上传文件
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType) {
                LogTools.i("openFileChooser 1");
                uploadFile = uploadMsg;
                openFileChooseProcess();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                LogTools.i("openFileChooser 2");
                uploadFile = uploadMsg;
                openFileChooseProcess();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                uploadFile = uploadMsg;
                openFileChooseProcess();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadFiles = filePathCallback;
                openFileChooseProcess();
                // Returning true tells WebView that filePathCallback will be answered, which
                // onActivityResult does.
                return true;
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The download is handed to any app that handles ACTION_VIEW for the URL rather
                // than done here.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                proxyActivity.startActivity(intent);
            }
        });
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // file: URLs may load, but scripts in them cannot read other file or cross-origin content.
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
    }


    class NewWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            WebView.HitTestResult hit = view.getHitTestResult();

            // An empty hit extra or unknown hit type means no tapped link lies behind this
            // navigation, so the redirect details are logged.
            if (TextUtils.isEmpty(hit.getExtra()) || hit.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                Log.e("重定向", "重定向: " + hit.getType() + " && EXTRA（）" + hit.getExtra() + "------");
                Log.e("重定向", "GetURL: " + view.getUrl() + "\n" + "getOriginalUrl()" + view.getOriginalUrl());
                Log.d("重定向", "URL: " + url);
            }

            if (url.startsWith("http://") || url.startsWith("https://")) {
                view.loadUrl(url);
                return true;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                proxyActivity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogTools.i(false, "onPageFinished" + url);
            // Re-run on every finished page, since each load replaces the elements whose click
            // handlers were set.
            bindBackButtons();
        }

    }

    public void onDestroy() {
        // Detaching before destroy keeps the container from holding a destroyed view; the field is
        // then nulled.
        cxwl_ll_blank_view.removeView(webView);
        webView.destroy();
        webView = null;
    }

    public class JavascriptInterfaces {
        /**
         * The context argument is not kept.
         */
        public JavascriptInterfaces(Context c) {
        }

        @JavascriptInterface
        public void closeActivity() {
            // Called from page script when a bound back button is clicked.
            LogTools.i("JavascriptInterfaces -- openImage");
            WebActivity.this.finish();
        }
    }

    // 为页面中的返回按钮绑定关闭当前页面的点击事件
    private void bindBackButtons() {

        try {
            // Each script binds only the first element with that class name: one for "bnt-back"
            // and one for "goBack".
            webView.loadUrl("javascript:(function(){"
                    + "var btnback=document.getElementsByClassName(\"bnt-back\")[0];"
                    + "btnback.onclick=function(){window.imagelistner.closeActivity(); };"
                    + "})();");
            webView.loadUrl("javascript:(function(){"
                    + "var btnback=document.getElementsByClassName(\"goBack\")[0];"
                    + "btnback.onclick=function(){window.imagelistner.closeActivity(); };"
                    + "})();");


        } catch (Exception e) {
            LogTools.e(e.getMessage().toString() + "---bnt-back is null");

        }


    }

    private void openFileChooseProcess() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        proxyActivity.startActivityForResult(
                Intent.createChooser(i, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"),
                0);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 0 or RESULT_CANCELED answers the pending callbacks; any
        // other combination leaves them set.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                if (null != uploadFile) {
                    // A null data intent yields a null Uri rather than an exception.
                    Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                    uploadFile.onReceiveValue(result);
                    // Cleared after answering so a callback is never called twice.
                    uploadFile = null;
                }
                if (null != uploadFiles) {
                    Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                    // A single chosen Uri is wrapped as a one-element array, the form
                    // onShowFileChooser's callback expects.
                    uploadFiles.onReceiveValue(new Uri[]{result});
                    uploadFiles = null;
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (null != uploadFile) {
                // Answering null on cancel lets WebView end the upload request and open a picker
                // again later.
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (null != uploadFiles) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }

    }

    @Override
    public void onBackPressed() {
            // Steps back through the WebView's own history first; only when there is none does the
            // activity handle back itself.
            if (webView.canGoBack() && webView != null) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
    }
}
