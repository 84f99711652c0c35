/*
 * Lazily created singleton that maps a download URL to a cached file record (path, md5, time) in a
 * SQLite table named file. The constructor opens the database only if FileHelper reports an
 * existing cache file for the game activity. Without one the handle stays null, addCacheFile does
 * nothing and getCacheFile returns null. The static onCreate and clear take their database from
 * the caller and work without the instance.
 */
package com.rennevan.sdk.inner.cache.db.table;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rennevan.sdk.CxSdk;
import com.rennevan.sdk.inner.bean.CacheFile;
import com.rennevan.sdk.inner.cache.db.helper.CxSdkInfoHelper;
import com.rennevan.sdk.inner.cache.db.helper.FileHelper;
import com.rennevan.sdk.inner.utils.DbUtils;

import java.io.File;

/**
 *  数据库 文件缓存数据表
 */

public class FileCacheTable {

    private static final String TABLE_NAME = "file";

    private static FileCacheTable instance;

    /**
     * Null when the cache file was missing at construction; checked before every use.
     */
    private SQLiteDatabase writableDatabase;

    private FileCacheTable() {
        Activity activity = CxSdk.getInstance().getGameActivity();
        File file = FileHelper.getCacheDataFile(activity);
        if (file != null && file.exists()) {
            CxSdkInfoHelper helper = new CxSdkInfoHelper(activity, file.getAbsolutePath());
            writableDatabase = helper.getWritableDatabase();
        }
    }

    /**
     * The first call fixes the database handle for as long as this static instance lives.
     */
    public static FileCacheTable getInstance() {
        if (instance == null) {
            instance = new FileCacheTable();
        }
        return instance;
    }

    public static void clear(SQLiteDatabase db) {
        db.execSQL("delete from " + TABLE_NAME);
    }

    /**
     * url is the primary key, so each URL has at most one row.
     */
    private static final String CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
            + "url text PRIMARY KEY,"
            + "path text,"
            + "md5 text,"
            + "time text)";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE);
    }

    public void addCacheFile(CacheFile cacheFile) {
        if (writableDatabase != null) {
            ContentValues values = DbUtils.parseContentValues(cacheFile);
            if (values != null) {
                // replace removes any row with the same url before inserting, so re-adding a URL
                // overwrites its path, md5 and time.
                writableDatabase.replace(TABLE_NAME, null, values);
            }

        }
    }

    public CacheFile getCacheFile(String url) {
        if (writableDatabase != null) {
            // With url as the primary key at most one row matches, so the time ordering has no
            // effect; the cursor is closed on both paths.
            Cursor cursor = writableDatabase.query(TABLE_NAME, null, "url=?", new String[]{url}, null, null, "time desc");
            if (cursor.moveToNext()) {
                CacheFile cacheFile = DbUtils.fromCursor(cursor, CacheFile.class);
                cursor.close();
                return cacheFile;
            }
            cursor.close();
        }
        return null;
    }

}
