/*
 * Stores one summary row per conversation in the personLetter table of the SQLite database from
 * DatabaseHelper, and answers queries about those rows. Callers write rows with saveAll, read them
 * newest first with getAll, and derive counts and modifyTime bounds from them. deleteByUser also
 * removes the matching rows in personLetterDetail. Each public method opens its own database
 * handle and closes it before returning, so no connection is kept between calls.
 */
package com.tc.dragonwell.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tc.dragonwell.db.DatabaseHelper;
import com.tc.dragonwell.model.PersonLetter;
import com.tc.dragonwell.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信表
 */
public class PersonLetterDao {

    private static PersonLetterDao instance;
    public DatabaseHelper dbHelper;

    private PersonLetterDao(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    public static PersonLetterDao getInstance(Context context) {
        return instance == null ? new PersonLetterDao(context) : instance;
    }

    /**
     * Maps each PersonLetter getter to the personLetter column of the same name; saveAll passes
     * the result to replace.
     */
    private ContentValues toContentValues(PersonLetter value) {
        ContentValues values = new ContentValues();
        values.put("userId", value.getUserId());
        values.put("userNick", value.getUserNick());
        values.put("userLogo", value.getUserLogo());// 头像
        values.put("privateMsgId", value.getPrivateMsgId());
        values.put("msgContent", value.getMsgContent());// 私信内容
        values.put("msgStatus", value.getMsgStatus());// 已经阅读状态
        values.put("resourceId", value.getResourceId());
        values.put("resourceUrl", value.getResourceUrl());
        values.put("unreadCount", value.getUnreadCount());
        values.put("modifyTime", value.getModifyTime());
        values.put("createTime", value.getCreateTime());
        return values;
    }

    public int countUnread() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Counts conversation rows, not messages: rows with unreadCount 3, 0 and 5 give 2.
        Cursor cursor = db.query("personLetter",
                new String[]{"count(userId) as count"},
                "unreadCount>0", null, null, null, null);
        // Stays 0 when the cursor is null or holds no row.
        int result = 0;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    result = cursor.getInt(0);
                }
            }
            cursor.close();
        }
        db.close();
        return result;
    }

    public int countUsers() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("personLetter",
                new String[]{"count(userId) as count"}, null, null, null, null, null);
        int result = 0;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    result = cursor.getInt(0);
                }
            }
            cursor.close();
        }
        db.close();
        return result;
    }

    public long getMinModifyTime() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("personLetter",
                new String[]{"modifyTime"}, null, null, null, null, "modifyTime ASC");
        long result = 0;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    // Only the first row of the ascending sort is read, and 1000 is added: an
                    // earliest modifyTime of 5000 returns 6000. An empty table returns 0.
                    result = cursor.getLong(0) + 1000;
                }
            }
            cursor.close();
        }
        db.close();
        return result;
    }

    public long getMaxModifyTime() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("personLetter",
                new String[]{"modifyTime"}, null, null, null, null, "modifyTime DESC");
        long result = 0;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    // Mirrors the minimum by taking the latest modifyTime minus 1000, so 9000
                    // becomes 8000. An empty table still returns 0.
                    result = cursor.getLong(0) - 1000;
                }
            }
            cursor.close();
        }
        db.close();
        return result;
    }

    public List getAll() {
        List list = new ArrayList();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("personLetter", null, null, null, null, null,
                "createTime DESC");
        if (cursor != null) {
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // adds nothing and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                PersonLetter item = new PersonLetter(cursor);
                list.add(item);
                cursor.moveToNext();
            }
            cursor.close();
        }
        db.close();
        return list;
    }

    public int deleteByUser(int userId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int result = 0;
        try {
            // Both deletes share one transaction, so the summary row and its detail rows are
            // removed together.
            db.beginTransaction();
            // The returned count covers only personLetter rows; rows removed from
            // personLetterDetail are not included.
            result = db.delete("personLetter", "userId=" + userId, null);
            db.delete("personLetterDetail", "userId=" + userId,
                    null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.endTransaction();
        db.close();
        return result;
    }

    public synchronized void saveAll(List data) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            db.beginTransaction();
            for (int i = 0; i < data.size(); i++) {
                Logger.log("PersonLetterDao", ((PersonLetter) data.get(i)).toString());
                // replace inserts a row, or overwrites any existing row that conflicts on a unique
                // key of the table, instead of failing.
                db.replace("personLetter", null,
                        toContentValues((PersonLetter) data.get(i)));
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.endTransaction();
        db.close();
    }

    public long clearUnread(int userId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("unreadCount", 0);
        // Sets unreadCount to 0 on every row for this userId, so countUnread stops counting those
        // rows, and returns the number of rows changed.
        long result = db.update("personLetter", values,
                "userId=" + userId, null);
        db.close();
        return result;
    }

}
