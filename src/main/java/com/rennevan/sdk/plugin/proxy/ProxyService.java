/*
 * Registered service that hosts a PluginService subclass named in its intent extra. bind packs the
 * class name and binds through the given connection. The first onBind or onStartCommand loads and
 * instantiates that class through PluginHelper's class loader, and both calls are then passed to
 * it. Resources come from PluginHelper when it has them.
 */
package com.rennevan.sdk.plugin.proxy;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.IBinder;

import com.rennevan.sdk.plugin.PluginHelper;
import com.rennevan.sdk.plugin.PluginService;

public class ProxyService extends Service {

    public static final String CLASS_NAME = "CLASS_NAME";

    private PluginService pluginService;

    public static void bind(Context packageContext,
                            Class<? extends PluginService> pluginService,
                            ServiceConnection conn,
                            int flags){
        Intent intent = new Intent(packageContext, ProxyService.class);
        intent.putExtra(CLASS_NAME, pluginService.getName());
        packageContext.bindService(intent, conn, flags);
    }

    @Override
    public IBinder onBind(Intent intent) {
        createPluginService(intent);
        if(pluginService !=null){
            // If creation failed this falls through to null, so the client gets no binder.
            return pluginService.onBind(intent);
        }
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        createPluginService(intent);
        if(pluginService !=null){
            return pluginService.onStartCommand(intent, flags, startId);
        }
        // Without a hosted service this falls back to Service's default start result.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 创建插件Service
     */
    private void createPluginService(Intent intent){
        // The first intent decides the hosted class; later intents reach the same instance even if
        // they name another class.
        if(pluginService !=null){
            return;
        }
        try {
            String className = intent.getStringExtra(CLASS_NAME);
            ClassLoader classLoader = PluginHelper.getInstance().getClassLoader();

            // 插件代理类
            this.pluginService = (PluginService) classLoader.loadClass(className).newInstance();
            this.pluginService.proxyService = this;
        } catch (Exception e) {
            e.printStackTrace();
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
}
