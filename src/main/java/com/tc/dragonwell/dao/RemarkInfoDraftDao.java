/*
 * Keeps draft notes in the remarkInfoDraft table, grouped by a reserveId column. save writes a
 * draft with replace, and getByReserve and deleteByReserve read or remove the drafts for one
 * reserveId. exists checks whether a draft with the same recording fields is already stored. Each
 * method opens and closes its own database handle.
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
 * 笔记草稿表
 */
public class RemarkInfoDraftDao {

    public DatabaseHelper dbHelper;

    public RemarkInfoDraftDao(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Writes fewer columns than remarkInfo: there is no resourceUrl, actionId or actionType, and
     * the resource ID is stored under reserveId.
     */
    private ContentValues toContentValues(Remark value) {
        ContentValues values = new ContentValues();
        values.put("reserveId", value.getResourceId());//资源id
        values.put("localName", value.getLocalName());
        values.put("recordTime", value.getRecordTime());
        values.put("time", value.getTime());
        values.put("userId", value.getUserId());
        values.put("apiId", value.getApiId());
        values.put("updateTime", value.getUpdateTime());//最后修改时间
        values.put("createTime", value.getCreateTime());//创建时间
        values.put("resourceName", value.getResourceName());//资源名称
        return values;
    }

    public synchronized long save(Remark data) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long result = db.replace("remarkInfoDraft", null, toContentValues(data));
        db.close();
        return result;
    }

    public List getByReserve(int reserveId) {
        List list = new ArrayList();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("remarkInfoDraft", null, "reserveId=" + reserveId, null, null, null,
                    "updateTime DESC");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Each draft is built with the two-argument Remark constructor.
                    list.add(new Remark(cursor, true));
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return list;
    }

    public synchronized int deleteByReserve(int reserveId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int result;
        // Returns the number of drafts deleted, or 0 when none matched.
        result = db.delete("remarkInfoDraft", "reserveId=" + reserveId, null);
        db.close();
        return result;
    }

    /**
     * A match needs recordTime, time, localName and reserveId all equal. reserveId is compared
     * with the remark's resource ID, the same value toContentValues stores there.
     */
    public boolean exists(Remark data) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            // localName 作为参数绑定，避免名称中的引号破坏查询
            cursor = db.query("remarkInfoDraft", null,
                    "recordTime=" + data.getRecordTime() + " AND "
                            + "time=" + data.getTime() + " AND "
                            + "localName=? AND "
                            + "reserveId=" + data.getResourceId(),
                    new String[]{String.valueOf(data.getLocalName())}, null, null,
                    null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                // The finally block still closes the cursor and the database before this true is
                // returned.
                return true;
            }
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return false;
    }
}
