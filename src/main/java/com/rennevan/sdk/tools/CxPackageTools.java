/*
 * Static helpers that read facts about the running app from the PackageManager, its assets and its
 * installed APK file. Each method looks up the caller's own package through the given Context and
 * turns a failed package lookup into a default value (an empty string, 0, null or an empty Bundle)
 * after printing the error, instead of throwing. The methods share no state, so they can be called
 * in any order. getLogicChannel differs from the rest by opening the APK as a zip and deriving a
 * channel string from an entry name under META-INF.
 */
package com.rennevan.sdk.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class CxPackageTools {
	/**
	 * 获取meta数据
	 *
	 * @param context
	 * @return
	 */
	public static Bundle getMetaData(Context context) {

		// Catches any exception, not only NameNotFoundException, so the caller always gets a
		// Bundle: the app's manifest meta-data, or an empty Bundle when there is none or the
		// lookup fails.
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				return appInfo.metaData;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new Bundle();
	}

	/**
	 * 获取版本名
	 *
	 * @param context
	 * @return
	 */
	public static String getGameVersionCode(Context context) {

		// Returns the versionName string, not the numeric version code, and an empty string for a
		// null context or an unknown package.
		if (context == null) {
			return "";
		}
		String versionName = "";
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("TAG", "Can not find this application, really strange.", e);
		}
		return versionName;
	}

	/**
	 * 获取目标版本号
	 *
	 * @param context
	 * @return
	 */
	public static int getTargetSdkVersion(Context context) {

		// Stays 0 if the package lookup fails, so callers see 0 rather than an exception.
		int targetSdkVersion = 0;
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Log.e("TAG", "Can not find this application, really strange.");
		}
		Log.d("TAG", "targetSdkVersion :" + targetSdkVersion);
		return targetSdkVersion;
	}

	/**
	 * 获取app名称
	 *
	 * @param context
	 * @return
	 */
	public static String getAppName(Context context) {

		String applicationName = "";
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			// The label is resolved from the manifest's application label; it stays empty if the
			// package lookup fails.
			applicationName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return applicationName;
	}

	/**
	 * 获取包名
	 *
	 * @param context
	 * @return
	 */
	public static String getPackageName(Context context) {

		String packageName = "";
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			packageName = packageInfo.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageName;

	}

	/**
	 * 读取assets文件 配置文件
	 *
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static Map<String, String> getAssetPropConfig(Context context, String fileName) {

		// Any failure, including a missing asset or a read error, returns null rather than an
		// empty map; an empty file yields an empty map.
		try {
			Properties properties = new Properties();
			try (InputStreamReader reader = new InputStreamReader(context.getAssets().open(fileName), "UTF-8")) {
				properties.load(reader);
			}
			Map<String, String> config = new HashMap<String, String>();
			for (Map.Entry<Object, Object> entry : properties.entrySet()) {
				// Keys and values are trimmed, so two keys differing only in surrounding spaces
				// collapse into one, and the one met first in iteration is kept.
				String key = entry.getKey().toString().trim();
				String value = entry.getValue().toString().trim();
				if (!(config.containsKey(key))) {
					config.put(key, value);
				}
			}
			return config;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取meta数据
	 *
	 * @param activity
	 * @param name
	 * @return
	 */
	public static String getActivityMetaData(Activity activity, String name) {

		String value = null;
		try {
			// Reads meta-data declared on this activity's own manifest entry, not the
			// application's; the result is null when the activity has none, the key is absent or
			// the value is not a string.
			ActivityInfo activityInfo = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
			Bundle metaData = activityInfo.metaData;
			if (null != metaData) {
				value = metaData.getString(name);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 取出在配置中的渠道号
	 *
	 * @param context
	 * @param tag
	 * @return
	 */
	public static String getLogicChannel(Context context, String tag) {

		String channelEntry = "";
		String metaKey = "META-INF/" + tag;
		String channel = null;
		String zipPath = context.getApplicationInfo().sourceDir;
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(zipPath);
			// Scans the APK entries in order and takes the first whose name starts with META-INF/
			// followed by the tag.
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String entryName = entry.getName();
				if (entryName.startsWith(metaKey)) {
					channelEntry = entryName;
					break;
				}
			}
			if (TextUtils.isEmpty(channelEntry))
				return null;
			// The channel is everything after the first underscore: for tag "ch" and entry
			// "META-INF/ch_abc_1", array[0] is "META-INF/ch" and the substring from its length
			// plus one gives "abc_1"; an entry with no underscore gives null.
			String[] array = channelEntry.split("_");
			if (array == null || array.length < 2)
				return null;
			channel = channelEntry.substring(array[0].length() + 1);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Closed in finally so the APK zip handle is released on every path, including the
			// early null returns.
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return channel;
	}

	/**
	 * 获取应用程序名称
	 */
	public static String getApplicationName(Context context) {

		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = context.getApplicationContext().getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Falls back to an empty string when the application info lookup failed, instead of asking
		// for a label.
		return applicationInfo == null ? "" : packageManager.getApplicationLabel(applicationInfo).toString();
	}
}
