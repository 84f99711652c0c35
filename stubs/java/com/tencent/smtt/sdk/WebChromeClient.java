// Stand-in for Tencent's X5 WebChromeClient: window and progress callbacks, passed on by WebView.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onCloseWindow(WebView window) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
