/*
 * Loads an image URL into an ImageView on a shared pool of worker threads and posts each decoded
 * bitmap to the main thread. The Builder collects the URL and a skip-cache flag, and into() builds
 * a loader and starts it. Without skip-cache the worker tries a cached file recorded in
 * FileCacheTable, then downloads the file through FileUtils and records it once it decodes. If
 * that path returns false, the worker falls back to decoding the URL's stream directly.
 */
package com.rennevan.sdk.inner.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.rennevan.sdk.inner.bean.CacheFile;
import com.rennevan.sdk.inner.cache.db.table.FileCacheTable;
import com.rennevan.sdk.inner.utils.FileUtils;
import com.rennevan.sdk.tools.LogTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageLoader {
    /**
     * Exactly three worker threads with an unbounded queue: extra requests wait in line and are
     * never rejected.
     */
    private final static ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 3, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    /**
     * Bound to the main looper because the ImageView may only be changed on the main thread;
     * decoding happens on the pool before posting.
     */
    private final static Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;
    private final String url;
    private final boolean skipCache;

    public ImageLoader(Context context, String url, boolean skipCache) {
        this.context = context;
        this.url = url;
        this.skipCache = skipCache;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    private void show(ImageView image){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Fallback after the cache and download path fails; with skipCache true a failed
                // network decode here means the URL is fetched a second time.
                if (!showImage()) {
                    showNetImage(image, url);
                }
            }

            private boolean showImage() {
                LogTools.e("showImage:" + url);
                if (skipCache) {
                    return showNetImage(image, url);
                }
                CacheFile cacheFile = FileCacheTable.getInstance().getCacheFile(url);
                if (cacheFile != null) {
                    File file = new File(cacheFile.getPath());
                    // A recorded file that still exists is used without downloading; if it fails
                    // to decode, showImage returns false and the direct network fallback runs
                    // instead of a fresh download.
                    if (file.exists()) {
                        return showFileImage(image, file);
                    }
                }
                File file = FileUtils.download(context, url);
                // The cache record is added only after the downloaded file decodes, so an
                // undecodable download is never recorded.
                if (file != null && showFileImage(image, file)) {
                    cacheFile(file);
                    return true;
                }
                return false;
            }
        };
        threadPoolExecutor.execute(runnable);
    }

    /**
     * Returns true once a bitmap is posted; an exception (including a timeout after 30 seconds to
     * connect or read) or a stream that decodes to null gives false.
     */
    private boolean showNetImage(final ImageView image, String url) {
        LogTools.v("showNetImage ---");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            connection.setInstanceFollowRedirects(true);
            InputStream inputStream = connection.getInputStream();
            final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            connection.disconnect();
            if (bitmap != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        image.setImageBitmap(bitmap);
                    }
                });
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return false;
    }

    private boolean showFileImage(final ImageView image, File file) {
        LogTools.v("showFileImage:" + file.getAbsolutePath());
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            InputStream is = new FileInputStream(file);
            final Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            if (bitmap != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogTools.v("showFileImage:" + bitmap);
                        image.setImageBitmap(bitmap);
                    }
                });
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void cacheFile(File file) {
        // The URL is the lookup key used by getCacheFile; the third field is left empty and the
        // time is stored as a millisecond string.
        CacheFile cacheFile = new CacheFile(url, file.getAbsolutePath(), "", String.valueOf(System.currentTimeMillis()));
        FileCacheTable.getInstance().addCacheFile(cacheFile);
    }

    /**
     * skipCache starts false, and a URL never set through load stays null.
     */
    public static class Builder {
        private String url;
        private boolean skipCache = false;
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder load(String url){
            this.url = url;
            return this;
        }

        public Builder skipCache(boolean skipCache){
            this.skipCache = skipCache;
            return this;
        }

        public ImageLoader build(){
            return new ImageLoader(context, url, skipCache);
        }

        /**
         * Returns at once; the image appears later, after the worker finishes and the main thread
         * runs the post.
         */
        public void into(ImageView view){
            build().show(view);
        }
    }
}
