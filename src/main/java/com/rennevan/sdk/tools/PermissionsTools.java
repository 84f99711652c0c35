/*
 * Checks and requests Android runtime permissions for an activity and reports the outcome through
 * an IPermissionsResult callback. requestPermission stores the callback and asks the system with
 * request code 100; the host activity must forward its onRequestPermissionsResult here, which
 * reports each permission and then one overall result. Below API 23 no request is made and success
 * is reported at once. showSystemPermissionsSettingDialog offers to open the app's system settings
 * page and, on refusal, reports failure to the callback last stored by requestPermission.
 */
package com.rennevan.sdk.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

@SuppressWarnings({ "deprecation", "static-access" })
public class PermissionsTools {
	
	// Only results carrying this code are handled in onRequestPermissionsResult.
	private final int mRequestCode = 100;// 权限请求码，使用监听器做回调。

	// Set by requestPermission and read by the result handler and the dialog's refuse button, so
	// requestPermission must run before either of them reports.
	private IPermissionsResult mPermissionsResult;
	
	private static PermissionsTools instance;
	public PermissionsTools(){}
	// Lazily creates one shared instance; the public constructor still allows separate instances,
	// each with its own callback.
	public static PermissionsTools getInstance()
	{
		if(instance == null)
		{
			instance = new PermissionsTools();
		}
		return instance;
	}
	
	/**
	 * 是否缺少权限
	 * 
	 * @param permissions
	 * @return
	 */
	@SuppressLint("InlinedApi")
	public boolean lacksPermissions(Context context, String[] permissions) {
		// Stops at the first missing permission; an empty array returns false.
		for (String permission : permissions) {
			if (lacksPermission(context ,permission)) {
				return true;
			}
		}
		return false;
	}
	
	private static boolean lacksPermission(Context context, String permission){
		Log.d("cxwl", "permission: " + permission);
		// Before API 23 permissions are granted at install time, so nothing counts as missing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ){
			return context.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED;  // 权限是否未授权 
		}   
		return false;
	}
	
	/**
	 * 权限请求
	 */
	public void requestPermission(Activity activity, String[] permissions, IPermissionsResult permissionsResult) {
		mPermissionsResult = permissionsResult;
		//**************************兼容6.0以下********************************************//
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			LogTools.d("Permission,SDK_INT < 23");
			mPermissionsResult.onGrantFinish(true);
			return;
		}
		activity.requestPermissions(permissions, mRequestCode);
	}
	/**
	 * 权限请求回调方法
	 */
	public void onRequestPermissionsResult(final Activity activity, final int requestCode, final String[] permissions, final int[] grantResults) {
		// 系统回调
		LogTools.d("Permission Result");
		boolean hasPermissionDismiss = false;//有权限没有通过
		// Results with any other request code are ignored and no callback fires.
		if (mRequestCode == requestCode) {
			// Each permission is reported individually first, then onGrantFinish once: false if
			// any entry was not granted, true otherwise, including when grantResults is empty.
			for (int i = 0; i < grantResults.length; i++) {
				mPermissionsResult.onPermissionResult(permissions[i], grantResults[i]  == PackageManager.PERMISSION_GRANTED);
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					hasPermissionDismiss = true;
				}
			}
			if (hasPermissionDismiss) {//如果有没有被允许的权限
				mPermissionsResult.onGrantFinish(false);
			}else{//全部同意后调用
				mPermissionsResult.onGrantFinish(true);
			}
		}

	}
	

	AlertDialog mPermissionDialog;


	
	// onPermissionResult fires once per permission; onGrantFinish fires once with the overall
	// outcome.
	public interface IPermissionsResult {
		void onPermissionResult(String permission,boolean state);
		void onGrantFinish(boolean state);
	}
	
	
	/***
	 * 缺少需要权限 弹出权限设置的dialog
	 * 允许则前往设置并退出应用，拒绝则回调授权失败
	 * */
	public void showSystemPermissionsSettingDialog(final Activity activity) {
		final String packageName = activity.getPackageName();//App包名
		// The dialog is bound to the activity it was built for and reused for that activity until
		// cancelPermissionDialog clears it; another activity (e.g. a recreated one) gets a new one.
		if(mPermissionDialog==null || mPermissionDialog.getOwnerActivity()!=activity) {
			mPermissionDialog = new AlertDialog.Builder(activity)
				.setMessage("点击【允许】前往设置，手动授予权限。\n\n若不开启，游戏将无法正常运行。")
				.setPositiveButton("允许", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancelPermissionDialog();
						// Opens this app's details page in system settings and then ends the
						// process, so the user must relaunch after granting.
						Uri packageURI = Uri.parse("package:" + packageName);
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
						activity.startActivity(intent);
						System.exit(0);
						activity.finish();
					}
				})
				.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancelPermissionDialog();
						// Refusing closes the dialog and reports overall failure to the stored
						// callback.
						mPermissionsResult.onGrantFinish(false);
					}
				})
				.create();
			mPermissionDialog.setOwnerActivity(activity);
		}
		mPermissionDialog.show();
		// Made non-cancelable so back or an outside tap cannot dismiss it; the user has to choose
		// one of the two buttons.
		mPermissionDialog.setCancelable(false);
	}
	
	private void cancelPermissionDialog() {
		// Clearing the field makes the next showSystemPermissionsSettingDialog call build a fresh
		// dialog.
		if (mPermissionDialog != null) {
			mPermissionDialog.cancel();
			mPermissionDialog = null;
		}
	}


}
