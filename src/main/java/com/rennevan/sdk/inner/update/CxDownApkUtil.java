/*
 * Downloads an APK with the system DownloadManager into a my_download folder under external
 * storage, and reports progress, success or failure to one OnDownListener. downloadBySelf checks
 * its inputs, enqueues the request and registers a DownloadReceiver for the completion broadcast.
 * It then starts DownProgress, which polls the same download id every intervalTime milliseconds.
 * The listener and the destination path live on the singleton and in a static field, so each new
 * downloadBySelf call replaces what the receiver and poller of an earlier download will report to.
 */
package com.rennevan.sdk.inner.update;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.rennevan.sdk.inner.cache.db.helper.FileHelper;
import com.rennevan.sdk.tools.LogTools;

import java.io.File;

public class CxDownApkUtil {

    private static CxDownApkUtil instance;
    OnDownListener onDownListener;
    /**
     * Delay in milliseconds between two progress polls in DownProgress.
     */
    private static int intervalTime = 1000;
    /**
     * Destination of the latest download that reached the storage step; DownloadReceiver reports
     * this value on success, not a path tied to its own download id.
     */
    private static String downloadUpdateApkFilePath;

    public static CxDownApkUtil getInstance() {
        if (instance == null) {
            instance = new CxDownApkUtil();
        }
        return instance;
    }

    /**
     * 应用内下载apk
     *
     * @param apkUrl  apk地址
     * @param apkName 文件名
     */
    @SuppressLint("ObsoleteSdkInt")
    public void downloadBySelf(Context context, String apkUrl, String apkName, OnDownListener onDownListener) {
        // Stored before the checks so that the failure callbacks below reach the new listener.
        setOnDownListener(onDownListener);
        // The literal "_default_" counts as no URL, the same as null or empty.
        if (TextUtils.isEmpty(apkUrl) || apkUrl.equals("_default_")) {
            LogTools.v("Download apk url is null");
            getOnDownListener().onFail("0", "Download apk url is null");
            return;
        }
        if (TextUtils.isEmpty(apkName) || apkName.equals("_default_")) {
            LogTools.v("Download apk fileName is null");
            getOnDownListener().onFail("0", "Download apk fileName is null");
            return;
        }
        LogTools.v("Start auto download");
        DownloadManager downloadManager = null;
        try {
            Uri uri = Uri.parse(apkUrl);//设置下载地址
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // This return happens without calling onFail, so the listener gets no callback at all
            // in this case.
            if (downloadManager == null) {
                LogTools.v("Download apk but DownloadManager is null");
                return;
            }
            LogTools.v("Get DownloadManager,uri=" + uri);
            request.setVisibleInDownloadsUi(true);
            request.setTitle("应用更新");
            request.setDescription("本次更新描述");
            request.setMimeType("application/vnd.android.package-archive");
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }
            if (!FileHelper.hasSdCard()) {
                LogTools.v("没有SD卡");
                getOnDownListener().onFail("0", "Download apk get environment error");
                return;
            } else {
                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();// 获取跟目录
                LogTools.v("filePath=" + filePath);
                // For apkName "GameUpdate123" the file is <external
                // root>/my_download/GameUpdate123.apk.
                downloadUpdateApkFilePath = filePath + File.separator + "my_download" + File.separator + apkName + ".apk";
                LogTools.v("downloadUpdateApkFilePath=" + downloadUpdateApkFilePath);
                request.setDestinationUri(Uri.fromFile(new File(downloadUpdateApkFilePath)));//设置存储地址
            }
            // The returned id is what both the receiver and the progress poll use to find this
            // download.
            final long downId = downloadManager.enqueue(request);
            LogTools.v("Download start");
            // The receiver gets every completion broadcast and filters by downId itself.
            context.registerReceiver(new DownloadReceiver(downloadManager, downId),//在此注册下载完成广播
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            LogTools.v("downloadBySelf execute over");
            //实时下载进度
            DownProgress(downloadManager, downId);
        } catch (Exception e) {
            // Any exception from parsing, request setup, enqueue or registration ends here and
            // reports failure code "0".
            LogTools.e("Download apk error,e=" + e);
            getOnDownListener().onFail("0", "Download apk error,e=" + e);
        }

    }

    /**
     * 下载进度
     */
    private void DownProgress(DownloadManager downloadManager, long downId) {
        // The Handler binds to the calling thread's Looper, so polls and onProgress run on that
        // thread, and the caller must be a Looper thread.
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The next poll is scheduled before the query, so polling continues even when no
                // row is found; only a progress of exactly 100 stops it.
                handler.postDelayed(this, intervalTime);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downId);
                Cursor cursor = downloadManager.query(query);
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return;
                }
                //已经下载文件大小
                long bytes_downloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                //下载文件的总大小
                long bytes_total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                cursor.close();
                // Example: 5,000,000 of 20,000,000 bytes gives 0.25 * 100 = 25; the cast
                // truncates, so 99.9 percent reports 99.
                int progress = (int) (bytes_downloaded * 1.0 / bytes_total * 100);
                if (progress == 100) {
                    // Removal cancels the poll scheduled above, but the listener still gets this
                    // final 100 report.
                    handler.removeCallbacks(this);
                }
                getOnDownListener().onProgress(progress, bytes_total, bytes_downloaded);
            }
        };
        // The first poll runs at once on the caller's thread; later ones follow through the
        // Handler.
        runnable.run();
    }

    /**
     * 下载完成后回调结果
     */
    public class DownloadReceiver extends BroadcastReceiver {
        private final DownloadManager downloadManager;
        private final long downId;

        DownloadReceiver(DownloadManager downloadManager, long downId) {
            this.downloadManager = downloadManager;
            this.downId = downId;
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            //只处理本次下载的完成广播
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downId) {
                return;
            }
            // Unregistering before the query means one matching broadcast yields exactly one
            // callback.
            context.unregisterReceiver(this);
            Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downId));
            // A download whose row is gone counts as a failure, the same as any status other than
            // successful.
            boolean isSuccess = cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
            cursor.close();
            if (!isSuccess) {
                getOnDownListener().onFail("0", "Download apk fail");
            } else if (!TextUtils.isEmpty(downloadUpdateApkFilePath)) {
                LogTools.d("Down success");
                getOnDownListener().onSuccess(downloadUpdateApkFilePath);
            } else {
                LogTools.d("Down fail,downloadUpdateApkFilePath is null");
                getOnDownListener().onFail("0", "Down address is null");
            }
        }
    }

    public void setOnDownListener(OnDownListener onDownListener) {
        this.onDownListener = onDownListener;
    }

    public OnDownListener getOnDownListener() {
        return onDownListener;
    }

    /**
     * Callbacks for one download; every failure raised in this class uses error code "0".
     */
    public interface OnDownListener {
        void onSuccess(String filePath);

        void onFail(String errorCode, String errorMsg);

        void onProgress(int progress, long totalSize, long currSize);
    }

}
