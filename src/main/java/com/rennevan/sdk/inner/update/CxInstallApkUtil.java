package com.rennevan.sdk.inner.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rennevan.sdk.inner.utils.ToastUtils;
import com.rennevan.sdk.tools.LogTools;

import java.io.File;

/**
 * Installs a downloaded apk.
 */
public class CxInstallApkUtil {
    private static CxInstallApkUtil instance;

    public static CxInstallApkUtil getInstance() {
        if (instance == null) {
            instance = new CxInstallApkUtil();
        }
        return instance;
    }

    /**
     * Hands the file to the package installer. Without a FileProvider a file Uri may be refused on
     * Android 7+, which is reported with a toast.
     */
    public void installNormal(Context context, String filePath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogTools.e("Install apk error,e=" + e);
            ToastUtils.showShort(context, "安装失败，请到下载目录手动安装");
        }
    }

    public boolean isApkExist(String apkName) {
        return new File(CxUpdateCommonUtil.getInstance().getApkAddress(apkName)).exists();
    }
}
