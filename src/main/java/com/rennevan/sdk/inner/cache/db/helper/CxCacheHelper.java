/*
 * Static helpers over the UserInfoCacheTable singleton for listing, deleting and saving cached
 * accounts.
 */
package com.rennevan.sdk.inner.cache.db.helper;

import android.content.Context;

import com.rennevan.sdk.inner.bean.LoginInfo;
import com.rennevan.sdk.inner.cache.db.table.UserInfoCacheTable;

import java.util.List;

/**
 * 本地账号缓存
 */
public class CxCacheHelper {

    /**
     * Never null; newest login first.
     */
    public static List<LoginInfo> getLoginInfoList(Context context) {
        return UserInfoCacheTable.getInstance().getUserInfoList();
    }

    public static void deleteLoginInfo(Context context, LoginInfo info) {
        UserInfoCacheTable.getInstance().removeUserInfo(info);
    }

    /**
     * Inserts the account, or updates the row with the same uid.
     */
    public static void saveLoginInfo(Context context, LoginInfo info) {
        UserInfoCacheTable table = UserInfoCacheTable.getInstance();
        // Looks the uid up first, so saving an already cached account changes its row instead of
        // adding a second; an unknown uid gets a new row.
        if (table.getUserInfoByUid(info.getUid()) != null) {
            table.updateUserInfo(info);
        } else {
            table.addUserInfo(info);
        }
    }
}
