package com.rennevan.sdk.plugin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Not a Service itself. ProxyService creates it from the CLASS_NAME extra, sets proxyService and
 * forwards onBind and onStartCommand; subclasses override them.
 */
public class PluginService {

    public Service proxyService;

    public PluginService() {
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }
}
