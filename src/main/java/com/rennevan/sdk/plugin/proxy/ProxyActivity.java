/*
 * Registered activity that hosts a PluginActivity subclass named in its intent. start puts the
 * class name in the intent. onCreate loads that class through PluginHelper's class loader and
 * links the instance back to this host. It then relays creation, results, destruction and back
 * presses to the instance. Resource and class-loader lookups prefer PluginHelper's objects so the
 * hosted code's layouts and classes resolve.
 */
package com.rennevan.sdk.plugin.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.rennevan.sdk.plugin.PluginActivity;
import com.rennevan.sdk.plugin.PluginHelper;

public class ProxyActivity extends Activity {

    public static final String CLASS_NAME = "CLASS_NAME";

    private PluginActivity pluginActivity;

    /**
     * Only the class name travels in the intent; the class itself is resolved again on the
     * receiving side.
     */
    public static void start(Context packageContext, Class<? extends PluginActivity> pluginActivity) {
        Intent intent = new Intent(packageContext, ProxyActivity.class);
        intent.putExtra(CLASS_NAME, pluginActivity.getName());
        packageContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            String className = getIntent().getStringExtra(CLASS_NAME);

            ClassLoader classLoader = PluginHelper.getInstance().getClassLoader();
            Log.e("CCCCCCCCCCCCCCCCCCCCC", className +"classLoader"+classLoader);
            // 插件代理类
            this.pluginActivity = (PluginActivity) classLoader.loadClass(className).newInstance();
            this.pluginActivity.proxyActivity = this;
            this.pluginActivity.beforeSuperCreate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether loading worked or not, and after beforeSuperCreate, so that hook sees the
        // activity before its own creation.
        super.onCreate(savedInstanceState);
        if(pluginActivity !=null){
            pluginActivity.onCreate(savedInstanceState);
        } else {
            // Nothing to host (PluginHelper not initialised or an unknown class name): close.
            finish();
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = PluginHelper.getInstance().getResources();
        if (resources != null) {
            return resources;
        } else {
            return super.getResources();
        }
    }

    @Override
    public ClassLoader getClassLoader() {
        if (PluginHelper.getInstance().getClassLoader() != null) {
            return PluginHelper.getInstance().getClassLoader();
        } else {
            return super.getClassLoader();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pluginActivity != null) {
            pluginActivity.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pluginActivity != null) {
            pluginActivity.onDestroy();
        }
    }

    /**
     * super is not called, so back only does what the hosted object decides.
     */
    @Override
    public void onBackPressed() {
        if(pluginActivity!=null){
            pluginActivity.onBackPressed();
        }
    }
}
