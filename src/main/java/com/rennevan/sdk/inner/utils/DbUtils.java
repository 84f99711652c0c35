/*
 * Converts between objects and database rows by reflection over fields marked @TableColumn, using
 * the annotation's name as the column. Writing stores each value's toString() or null. Reading
 * needs a no-argument constructor and assigns each found column with getString, so a non-String
 * annotated field makes the read fail and return null.
 */
package com.rennevan.sdk.inner.utils;

import android.content.ContentValues;
import android.database.Cursor;

import com.rennevan.sdk.inner.annotation.TableColumn;
import com.rennevan.sdk.tools.LogTools;

import java.lang.reflect.Field;

/**
 * Maps @TableColumn fields (all text) to and from database rows.
 */
public class DbUtils {

    /**
     * Null when there is nothing to write.
     */
    public static ContentValues parseContentValues(Object object) {
        if (object == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        try {
            // getDeclaredFields covers only this class's own fields, not inherited ones.
            for (Field field : object.getClass().getDeclaredFields()) {
                TableColumn column = field.getAnnotation(TableColumn.class);
                if (column != null) {
                    field.setAccessible(true);
                    Object value = field.get(object);
                    values.put(column.name(), value == null ? null : value.toString());
                }
            }
        } catch (Exception e) {
            LogTools.e("parseContentValues error,e=" + e);
            return null;
        }
        // An object with no annotated fields also yields null rather than empty values.
        return values.size() == 0 ? null : values;
    }

    public static <T> T fromCursor(Cursor cursor, Class<T> clazz) {
        try {
            T object = clazz.newInstance();
            for (Field field : clazz.getDeclaredFields()) {
                TableColumn column = field.getAnnotation(TableColumn.class);
                if (column != null) {
                    int index = cursor.getColumnIndex(column.name());
                    // A column missing from the cursor gives -1 and leaves the field at its
                    // default.
                    if (index >= 0) {
                        field.setAccessible(true);
                        field.set(object, cursor.getString(index));
                    }
                }
            }
            return object;
        } catch (Exception e) {
            LogTools.e("fromCursor error,e=" + e);
            return null;
        }
    }
}
