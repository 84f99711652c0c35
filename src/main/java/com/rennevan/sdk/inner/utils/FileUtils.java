/*
 * File helpers. One creates a file under the first usable of three roots, moving from public
 * Pictures to app-specific storage. The other downloads a URL into the cache folder under a name
 * derived from the URL. Both return the File on success and null on failure, logging the error.
 */
package com.rennevan.sdk.inner.utils;

import android.content.Context;
import android.os.Environment;

import com.rennevan.sdk.tools.LogTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * Creates dir/name under the public Pictures folder, else under the app's own folders.
     * Null if it cannot be created.
     */
    public static File createFile(Context context, String dir, String name) {
        // Roots are tried in this order; getExternalFilesDir can return null when storage is
        // unavailable, and the loop skips that root.
        File[] roots = {Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), context.getFilesDir()};
        for (File root : roots) {
            if (root == null) {
                continue;
            }
            File file = new File(new File(root, dir), name);
            try {
                file.getParentFile().mkdirs();
                // An existing file is returned as it is, not truncated.
                if (file.exists() || file.createNewFile()) {
                    return file;
                }
            } catch (Exception e) {
                LogTools.e("createFile error,e=" + e);
            }
        }
        return null;
    }

    /**
     * Blocking download into the cache folder, named by the url's MD5. Null on failure.
     */
    public static File download(Context context, String url) {
        // The same URL always maps to the same file, so a repeat download overwrites it.
        File file = new File(new File(context.getCacheDir(), "cxwl_download"), Md5Utils.md5(url));
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            InputStream is = connection.getInputStream();
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.close();
            is.close();
            connection.disconnect();
            return file;
        } catch (Exception e) {
            LogTools.e("download error,e=" + e);
            // Removes a partly written file so a failed download leaves no truncated copy.
            file.delete();
            return null;
        }
    }
}
