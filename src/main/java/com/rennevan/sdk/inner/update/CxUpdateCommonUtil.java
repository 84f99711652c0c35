/*
 * Helpers for the update dialogs, reached through a lazily created instance: contacting support
 * through CxFloatFunction, copying text to the clipboard, opening the browser-download dialog, and
 * building the apk path that CxInstallApkUtil checks for.
 */
package com.rennevan.sdk.inner.update;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;

import com.rennevan.sdk.inner.ui.view.floatview.CxFloatFunction;

import java.io.File;

/**
 * Helpers shared by the update dialogs.
 */
public class CxUpdateCommonUtil {
    private static CxUpdateCommonUtil instance;

    /**
     * The class keeps no instance state, so the single instance only groups the methods.
     */
    public static CxUpdateCommonUtil getInstance() {
        if (instance == null) {
            instance = new CxUpdateCommonUtil();
        }
        return instance;
    }

    /**
     * 联系客服
     */
    public void kefu(Activity activity) {
        CxFloatFunction.getInstance().kefu(activity);
    }

    public void copyToPasteboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current primary clip; "url" is only the clip's label, while the text is
        // what gets pasted.
        clipboard.setPrimaryClip(ClipData.newPlainText("url", text));
    }

    /**
     * 通过浏览器下载
     *
     * @param closable whether the dialog shows its close button
     */
    public void gotoWebDown(Context context, String url, boolean closable) {
        CxUseWebDownDialog dialog = new CxUseWebDownDialog(context);
        dialog.setData(url);
        dialog.setCloseBut(closable);
        dialog.show();
    }

    /**
     * The path CxDownApkUtil downloads to: <external root>/my_download/<apkName>.apk.
     */
    public String getApkAddress(String apkName) {
        // For apkName "game" this gives <external root>/my_download/game.apk; no directory is
        // created here.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "my_download"
                + File.separator + apkName + ".apk";
    }
}
