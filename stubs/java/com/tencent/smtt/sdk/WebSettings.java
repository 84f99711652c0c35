// Stand-in for Tencent's X5 WebSettings: wraps android.webkit.WebSettings; the app-cache and
// plugin setters that android no longer has are accepted and ignored.
package com.tencent.smtt.sdk;

public class WebSettings {

    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS }

    public enum PluginState { ON, ON_DEMAND, OFF }

    private final android.webkit.WebSettings s;

    WebSettings(android.webkit.WebSettings s) {
        this.s = s;
    }

    public void setJavaScriptEnabled(boolean flag) {
        s.setJavaScriptEnabled(flag);
    }

    public void setSavePassword(boolean flag) {
        s.setSavePassword(flag);
    }

    public void setDomStorageEnabled(boolean flag) {
        s.setDomStorageEnabled(flag);
    }

    public void setAllowFileAccess(boolean flag) {
        s.setAllowFileAccess(flag);
    }

    public void setMediaPlaybackRequiresUserGesture(boolean flag) {
        s.setMediaPlaybackRequiresUserGesture(flag);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        s.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public void setSupportZoom(boolean flag) {
        s.setSupportZoom(flag);
    }

    public void setBuiltInZoomControls(boolean flag) {
        s.setBuiltInZoomControls(flag);
    }

    public void setUseWideViewPort(boolean flag) {
        s.setUseWideViewPort(flag);
    }

    public void setSupportMultipleWindows(boolean flag) {
        s.setSupportMultipleWindows(flag);
    }

    public void setGeolocationEnabled(boolean flag) {
        s.setGeolocationEnabled(flag);
    }

    public void setCacheMode(int mode) {
        s.setCacheMode(mode);
    }

    public void setUserAgent(String ua) {
        s.setUserAgentString(ua);
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        s.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
    }

    public void setAppCacheEnabled(boolean flag) {
    }

    public void setAppCacheMaxSize(long size) {
    }

    public void setPluginState(PluginState state) {
    }
}
