/*
 * Persists notes in the remarkInfo table and looks them up by an actionId and actionType pair.
 * Rows are written with replace, one at a time or as a transactional batch, read back newest
 * recordTime first, and deleted per pair. getLatestUpdateTime reports the newest updateTime stored
 * for a pair. The constructor is public, so callers create their own instances, and each call gets
 * a database from DatabaseHelper and closes it before returning.
 */
package com.tc.dragonwell.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tc.dragonwell.db.DatabaseHelper;
import com.tc.dragonwell.model.Remark;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔记详情表
 */
public class RemarkInfoDao {

    public DatabaseHelper dbHelper;

    public RemarkInfoDao(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Writes all twelve remark fields, including actionId and actionType, which the queries below
     * filter on.
     */
    private ContentValues toContentValues(Remark value) {
        ContentValues values = new ContentValues();
        values.put("resourceId", value.getResourceId());//资源id
        values.put("localName", value.getLocalName());
        values.put("recordTime", value.getRecordTime());
        values.put("time", value.getTime());
        values.put("userId", value.getUserId());
        values.put("apiId", value.getApiId());
        values.put("updateTime", value.getUpdateTime());//最后修改时间
        values.put("createTime", value.getCreateTime());//创建时间
        values.put("resourceName", value.getResourceName());//资源名称
        values.put("resourceUrl", value.getResourceUrl());//资源地址
        values.put("actionId", value.getActionId());
        values.put("actionType", value.getActionType());
        return values;
    }

    public synchronized long save(Remark data) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns the row ID written, or -1 if replace fails.
        long result = db.replace("remarkInfo", null, toContentValues(data));
        db.close();
        return result;
    }

    public List getByAction(int actionId, int actionType) {
        List list = new ArrayList();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("remarkInfo", null, "actionId=" + actionId
                    + " AND actionType=" + actionType, null, null, null,
                    "recordTime DESC");
            // An empty result skips the loop, and an empty list is returned.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    list.add(new Remark(cursor));
                    cursor.moveToNext();
                }
            }
        } finally {
            // Closing in finally releases the cursor and the database even if the query or a
            // Remark constructor throws.
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return list;
    }

    /**
     * remarkInfo表中，获取某个actionId和actionType的最新修改时间
     */
    public long getLatestUpdateTime(long actionId, int actionType) {
        // Stays 0 when no row matches the pair.
        long latestUpdateTime = 0;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            cursor = db.query("remarkInfo",
                    new String[]{"updateTime"},
                    "actionId=" + actionId + " AND actionType=" + actionType,
                    null, null, null, "updateTime DESC");
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                // updateTime is the only projected column, so getColumnIndex resolves to 0.
                latestUpdateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));
            }
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return latestUpdateTime;
    }

    public synchronized void saveAll(List data) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            // All replaces run inside one transaction. If any of them throws,
            // setTransactionSuccessful is skipped, endTransaction in finally rolls the batch back,
            // and the exception propagates.
            for (int i = 0; i < data.size(); i++) {
                db.replace("remarkInfo", null,
                        toContentValues((Remark) data.get(i)));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }

    }

    public synchronized int deleteByAction(int actionId, int actionType) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int result;
        // Returns the number of rows removed for the pair, or 0 when none matched.
        result = db.delete("remarkInfo", "actionId=" + actionId + " AND actionType=" + actionType, null);
        db.close();
        return result;
    }
}
