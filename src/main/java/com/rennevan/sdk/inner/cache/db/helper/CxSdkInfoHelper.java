/*
 * SQLiteOpenHelper for the SDK database at the given path; when the file has no tables yet,
 * onCreate builds the user and file cache tables.
 */
package com.rennevan.sdk.inner.cache.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rennevan.sdk.inner.cache.db.table.FileCacheTable;
import com.rennevan.sdk.inner.cache.db.table.UserInfoCacheTable;

/**
 * SDK 数据库
 */
public class CxSdkInfoHelper extends SQLiteOpenHelper {
    private static final int DB_VERSION = 1;

    public CxSdkInfoHelper(Context context, String dbPath) {
        super(context, dbPath, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        UserInfoCacheTable.onCreate(db);
        FileCacheTable.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when DB_VERSION is raised; it calls FileCacheTable.clear alone and leaves the
        // user table as it is.
        FileCacheTable.clear(db);
    }
}
