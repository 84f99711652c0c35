/*
 * Lazily created singleton that stores cached login records keyed by uid in a SQLite table named
 * user. It supports add, update, remove, lookup by uid and a full list, newest time first. The
 * database is opened only if the cache data file exists when the instance is built. Otherwise
 * every method does nothing, lookups return null and the list comes back empty. Records pass
 * through DbUtils, which turns a LoginInfo into ContentValues and a cursor row back into a
 * LoginInfo.
 */
package com.rennevan.sdk.inner.cache.db.table;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rennevan.sdk.CxSdk;
import com.rennevan.sdk.inner.bean.LoginInfo;
import com.rennevan.sdk.inner.cache.db.helper.CxSdkInfoHelper;
import com.rennevan.sdk.inner.cache.db.helper.FileHelper;
import com.rennevan.sdk.inner.utils.DbUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 用户信息缓存表数据
 */

public class UserInfoCacheTable {

    private static final String TABLE_NAME = "user";

    private static UserInfoCacheTable instance;

    /**
     * Null when the cache file was absent at construction; every method checks it first.
     */
    private SQLiteDatabase writableDatabase;

    public static UserInfoCacheTable getInstance() {
        if (instance == null) {
            instance = new UserInfoCacheTable();
        }
        return instance;
    }

    private UserInfoCacheTable() {
        Activity context = CxSdk.getInstance().getGameActivity();
        File file = FileHelper.getCacheDataFile(context);
        if (file != null && file.exists()) {
            CxSdkInfoHelper helper = new CxSdkInfoHelper(context, file.getAbsolutePath());
            writableDatabase = helper.getWritableDatabase();
        }
    }

    /**
     * Returns a new list, never null. Rows that DbUtils turns into null are skipped, so the list
     * can be shorter than the table.
     */
    public ArrayList<LoginInfo> getUserInfoList() {
        ArrayList<LoginInfo> userList = new ArrayList<LoginInfo>();
        if (writableDatabase != null) {
            Cursor cursor = writableDatabase.query(TABLE_NAME, null, null, null, null, null, "time desc");
            while (cursor.moveToNext()) {
                LoginInfo loginInfo = DbUtils.fromCursor(cursor, LoginInfo.class);
                if (loginInfo != null) {
                    userList.add(loginInfo);
                }
            }
            cursor.close();
        }
        return userList;
    }

    /**
     * 增加用户信息
     */
    public void addUserInfo(LoginInfo userInfo) {
        if (writableDatabase != null) {
            ContentValues values = DbUtils.parseContentValues(userInfo);
            if (values != null) {
                // replace acts as insert-or-overwrite on uid: adding a record whose uid already
                // exists replaces the whole row.
                writableDatabase.replace(TABLE_NAME, null, values);
            }
        }
    }

    /**
     * uid is the primary key, which makes replace an upsert and limits lookups to at most one row.
     */
    private static final String CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
            + "uid text PRIMARY KEY,"
            + "userName text,"
            + "password text,"
            + "phone text,"
            + "token text,"
            + "type text,"
            + "time text)";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE);
    }


    /**
     * 删除用户信息
     */
    public void removeUserInfo(LoginInfo userInfo) {
        if (writableDatabase != null) {
            // Matches on uid only; deleting an unknown uid changes nothing.
            writableDatabase.delete(TABLE_NAME, "uid=?", new String[]{userInfo.getUid()});
        }
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo(LoginInfo userInfo) {
        if (writableDatabase != null) {
            ContentValues values = DbUtils.parseContentValues(userInfo);
            if (values != null) {
                // Unlike addUserInfo, update changes only an existing row with this uid; if none
                // exists, no row is created.
                writableDatabase.update(TABLE_NAME, values, "uid=?", new String[]{userInfo.getUid()});
            }
        }

    }

    /**
     * 通过UID查询缓存中有无相关登录信息
     */
    public LoginInfo getUserInfoByUid(String uid) {
        if (writableDatabase != null) {
            // At most one row matches the primary key; returns null when there is none or no
            // database.
            Cursor cursor = writableDatabase.query(TABLE_NAME, null, "uid=?", new String[]{uid}, null, null, "time desc");
            if (cursor.moveToNext()) {
                LoginInfo info = DbUtils.fromCursor(cursor, LoginInfo.class);
                cursor.close();
                return info;
            }
            cursor.close();
        }
        return null;
    }
}
