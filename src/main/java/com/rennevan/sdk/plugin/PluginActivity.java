/*
 * A plain object that acts as an activity without being one: ProxyActivity assigns itself to
 * proxyActivity, view, intent, inflater and finish calls are forwarded to that host, and the
 * lifecycle hooks are empty so subclasses override only the ones they need.
 */
package com.rennevan.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

public class PluginActivity {

    /**
     * Assigned by the host before any hook runs; most forwarding methods use it without a null
     * check, so they must not be called before then.
     */
    public Activity proxyActivity;

    public void setContentView(int layoutResID) {
        proxyActivity.setContentView(layoutResID);
    }

    public void setContentView(View view){
        proxyActivity.setContentView(view);
    }

    public void finish(){
        proxyActivity.finish();
    }

    public Intent getIntent(){
        return proxyActivity.getIntent();
    }

    public Window getWindow(){
        return null!=proxyActivity?proxyActivity.getWindow():null;
    }

    /**
     * The host calls this before its own super.onCreate, whereas onCreate runs after it.
     */
    public void beforeSuperCreate() {
    }

    public void onCreate(Bundle savedInstanceState) {

    }
    public void onWindowFocusChanged(boolean hasFocus){}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }

    public LayoutInflater getLayoutInflater(){
        return proxyActivity.getLayoutInflater();
    }

    /**
     * Unless overridden, back closes the hosting activity.
     */
    public void onBackPressed() {
        if(proxyActivity!=null){
            proxyActivity.finish();
        }
    }
}
