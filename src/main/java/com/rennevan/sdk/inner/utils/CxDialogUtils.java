/*
 * Builds system-styled alert dialogs: a two-button prompt that reports the pressed button to a
 * listener, and a forced exit dialog. Both are shown at once on the given activity and return
 * nothing, so callers learn the outcome only through the listener or the process ending.
 */
package com.rennevan.sdk.inner.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 系统样式的提示框
 */
public class CxDialogUtils {

    /**
     * Callback for otherDialog; each press runs one of the two methods.
     */
    public interface OnOtherDialogListener {
        void onButton01();

        void onButton02();
    }

    /**
     * Two buttons: btn1 (left) calls onButton01, btn2 (right) calls onButton02; both close it.
     */
    public static void otherDialog(Activity activity, String title, String msg, String btn1, String btn2, final OnOtherDialogListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(btn1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Dismisses before calling back, so a listener that opens another dialog
                        // does so after this one has closed; a null listener makes the click
                        // throw.
                        listener.onButton01();
                    }
                })
                .setPositiveButton(btn2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onButton02();
                    }
                })
                .show();
    }

    /**
     * Cannot be dismissed; its only button closes the game.
     */
    public static void forceExitDialog(final Activity activity, String msg) {
        new AlertDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // finish() closes the activity, then System.exit(0) ends the whole
                        // process, so nothing after this click runs.
                        activity.finish();
                        System.exit(0);
                    }
                })
                .show();
    }
}
