/*
 * Sets up, as a process-wide singleton, the class loader, package info and resources that the
 * proxy activity and service use to load and display their hosted classes. copy extracts a plugin
 * APK from assets into the cache directory, and initPlugin builds all three objects from that
 * file. init instead fills them from the host app itself, since the plugin switch is off. The
 * proxies read these fields on every call, so one of the two setups must run before any proxy
 * starts.
 */
package com.rennevan.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class PluginHelper {
    public static final String IS_OVERWRITE = "IS_OVERWRITE"; // 是否每次都重新复制插件包。true为是
    /**
     * While false, init never loads a plugin and always uses the host app's own code and
     * resources.
     */
    private static final boolean IS_OPEN = false; // 是否进行插件开关判断。true为是
    public static final String PLUGIN_NAME = "xxcxwl_plugin.apk"; // 插件包默认名称

    private static final PluginHelper instance = new PluginHelper();

    public static PluginHelper getInstance() {
        return instance;
    }

    private ClassLoader classLoader; // 类加载器

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public void setLayoutInflater(LayoutInflater layoutInflater) {
        this.layoutInflater = layoutInflater;
    }

    private LayoutInflater layoutInflater;

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    private Resources resources; // 资源管理
    public Resources getResources() {
        return resources;
    }
    private PackageInfo packageInfo; // 包信息类

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    /**
     * 创建类加载器
     */
    public ClassLoader createDexClassLoader(Context context, String plugin_path) {
        // Mode 0 is a private directory where the loader writes optimised dex; with no native
        // library path and the app loader as parent, each class lookup asks the host app first.
        String dexOutputDir = context.getDir("dex", 0).getAbsolutePath();
        return new DexClassLoader(plugin_path,
                dexOutputDir, null, context.getClassLoader());
    }

    /**
     * 用于获取插件包中Resources的实例
     */
    public Resources createResources(Context context,PackageInfo packageInfo) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getResourcesForApplication(packageInfo.applicationInfo);
        } catch (Exception e) {
            Log.e("cxwl", "createResources error:" + e);
            return null;
        }
    }

    /**
     * 用于获取插件包中PackageInfo的实例
     */
    public PackageInfo createPackageInfo(Context context, String archiveFilePath) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Fields read from an archive leave sourceDir unset, so both paths are pointed at the
            // file to let the package manager open its resources; an unreadable archive gives
            // null, the next line throws, and the catch returns null.
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(
                    archiveFilePath, 0);
            packageInfo.applicationInfo.sourceDir = archiveFilePath;
            packageInfo.applicationInfo.publicSourceDir = archiveFilePath;
            return packageInfo;
        } catch (Exception e) {
            Log.e("cxwl", "createPackageInfo error:" + e);
            return null;
        }
    }

    /**
     * Returns the copy in the cache directory, e.g. <cacheDir>/xxcxwl_plugin.apk for the default
     * name; an existing copy is reused unless isOverwrite is true, and any read or write failure
     * yields null.
     */
    public File copy(Context context, String fileName, boolean isOverwrite) {
        InputStream is = null;
        FileOutputStream fos = null;
        File file = new File(context.getCacheDir().getAbsolutePath() + "/" + fileName);
        if (file.exists()) {
            if (isOverwrite){
                file.delete();
            }else{
                return file;
            }
        }
        try {
            is = context.getAssets().open(fileName);
            fos = new FileOutputStream(context.getCacheDir().getAbsolutePath() + "/" + fileName);
            byte[] buffer = new byte[1024];
            int len = 0;
            // read returns -1 at end of asset; only the len bytes filled in each pass are written.
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            is.close();
            fos.close();
            return file;
        }catch (Exception e) {
            e.printStackTrace();
            try {
                if (is != null) is.close();
                if (fos != null) fos.close();
            } catch (Exception ignored) {
            }
            // A partial copy would be returned as the asset by the next call.
            file.delete();
        }
        return null;
    }

    /**
     * packageInfo must be built before resources; if it is null, createResources fails inside its
     * try and resources become null too.
     */
    public void initPlugin(Context context, File plugin) {
        Log.e("cxwl", "plugin path:" + plugin.getAbsolutePath());
        this.classLoader = createDexClassLoader(context, plugin.getAbsolutePath());
        this.packageInfo = createPackageInfo(context, plugin.getAbsolutePath());
        this.resources = createResources(context, packageInfo);
    }

    /**
     * Because IS_OPEN is false, every call takes the no-plugin path; overwrite is only logged.
     */
    public void init(Activity context, boolean overwrite){
        Log.e("cxwl", "PluginHelper init isOverwrite:" + overwrite);
        if (!IS_OPEN) {
            Log.e("cxwl", "cxwl_sdk no plugin ...");
            initNoPlugin(context);
        }
    }

    /**
     * If the package lookup fails, packageInfo keeps its earlier value, which is null on first
     * use.
     */
    private void initNoPlugin(Activity context) {
        this.classLoader = context.getClassLoader();
        try {
            this.packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.resources = context.getResources();
    }

}
