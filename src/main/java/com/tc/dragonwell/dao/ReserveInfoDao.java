/*
 * Stores and reads appointment records in the "reserveInfo" table through the shared
 * DatabaseHelper instance. Each method gets a database from the helper, does its work and closes
 * it before returning, and every public method is synchronized, so calls on one DAO instance run
 * one at a time. Update and delete match rows by applyId, while save and saveAll use
 * insert-or-replace, so a row that clashes with an existing key replaces it. Day lookups cover the
 * half-open range from the given start to start plus 86,400,000 ms. countByDates also reads
 * "reserveInfoDraft", so each day's total includes drafts.
 */
package com.tc.dragonwell.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tc.dragonwell.db.DatabaseHelper;
import com.tc.dragonwell.model.ReserveInfo;
import com.tc.dragonwell.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ReserveInfoDao {
    public DatabaseHelper dbHelper;
    
    public ReserveInfoDao(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Writes only the remark column of rows whose applyId matches, and returns how many rows
     * changed, which is 0 when none match.
     */
    public synchronized int updateRemark(String remarkInfo, long applyId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("remark", remarkInfo);
        int updRow = db.update("reserveInfo", values, "applyId=" + applyId, null);
        db.close();
        return updRow;
    }

    /**
     * Sorts every row by updateTime, highest first, and reads only the first row, so the result is
     * the newest updateTime; an empty table leaves the default 0.
     */
    public synchronized long getLatestUpdateTime() {

        SQLiteDatabase db = null;
        Cursor cursor = null;
        long time = 0L;
        try {
            db = dbHelper.getReadableDatabase();

            cursor = db.query("reserveInfo", new String[] {"updateTime"}, null, null, null, null, "updateTime DESC");
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    int cursorIndex = cursor.getColumnIndex("updateTime");
                    time = cursor.getLong(cursorIndex);
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return time;
    }

    /**
     * Returns the row ID written by the replace, or -1 if SQLite reports an error.
     */
    public synchronized long save(ReserveInfo info) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long ret = db.replace("reserveInfo", null, toContentValues(info));
        db.close();
        return ret;
    }

    /**
     * startTime is epoch milliseconds; for 1,000,000,000 the query returns rows from 1,000,000,000
     * up to but not including 1,086,400,000, earliest first, or an empty list if none match. Rows
     * are built with the flag false, while draft rows are built with true.
     */
    public synchronized List getByDate(long startTime) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<ReserveInfo> reserveObjs = new ArrayList<ReserveInfo>();
        try {
            db = dbHelper.getReadableDatabase();
            // 24 * 3600 * 1000 is computed as an int, 86,400,000, which fits, and is widened to
            // long when added to startTime.
            cursor =
                db.query("reserveInfo", null, "appointmentStartTime>=" + startTime + " AND appointmentStartTime<"
                    + (startTime + 24 * 3600 * 1000), null, null, null, "appointmentStartTime ASC");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    reserveObjs.add(new ReserveInfo(cursor, false));
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return reserveObjs;
    }

    public synchronized void deleteByApplyId(int applyId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.delete("reserveInfo", "applyId=" + applyId, null);
        } finally {
            db.close();
        }
    }

    /**
     * An empty list returns before any database is opened; a null list throws at size(). Each
     * element must be a ReserveInfo, otherwise the cast fails and the whole batch rolls back.
     */
    public synchronized void saveAll(List reserves) {
        if (reserves.size() == 0)
            return;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            ReserveInfo r = null;
            for (int i = 0; i < reserves.size(); i++) {
                r = (ReserveInfo)reserves.get(i);
                db.replace("reserveInfo", null, toContentValues(r));
            }
            db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only when setTransactionSuccessful was reached, so any
            // failure in the loop discards every replace in the batch.
            db.endTransaction();
            db.close();
        }
    }

    /**
     * counts[i] belongs to dateRanges[i], each parsed with the "yyyy-MM-dd" pattern; a day with 3
     * reserveInfo rows and 2 drafts yields 5. An empty input gives an empty array.
     */
    public synchronized int[] countByDates(String[] dateRanges) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        Cursor cursorDraft = null;
        int[] counts = new int[dateRanges.length];
        try {
            db = dbHelper.getReadableDatabase();
            for (int i = 0; i < dateRanges.length; i++) {
                long time = DateUtil.parse(dateRanges[i], "yyyy-MM-dd");
                cursor =
                    db.query("reserveInfo", new String[] {"count(applyId) as count"}, "appointmentStartTime>=" + time
                        + " AND appointmentStartTime<" + (time + 86400000l), null, null, null, null);

                cursorDraft =
                    db.query("reserveInfoDraft", new String[] {"count(reserveId) as count"},
                        "appointmentStartTime>=" + time + " AND appointmentStartTime<" + (time + 86400000l), null, null,
                        null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        // An aggregate count returns one row; if the draft cursor cannot be read,
                        // only the reserveInfo count is stored.
                        if (cursorDraft != null && cursorDraft.getCount() > 0 && cursorDraft.moveToFirst()) {
                            counts[i] = cursor.getInt(0) + cursorDraft.getInt(0);
                        } else {
                            counts[i] = cursor.getInt(0);
                        }
                    }
                }
                // each day's pair is closed before the next day's is opened
                cursor.close();
                cursorDraft.close();
            }
        } finally {
            // Closes whatever cursors were still referenced when the loop ended or was cut short
            // by an exception, then the database.
            if (cursor != null)
                cursor.close();
            if (cursorDraft != null)
                cursorDraft.close();
            if (db != null)
                db.close();
        }
        return counts;
    }

    /**
     * All deletes by applyId run in one transaction; any exception is printed and the transaction
     * rolls back, so no listed row is removed and the method still returns normally.
     */
    public synchronized void deleteAll(List reserves) {
        if (reserves.size() == 0)
            return;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            for (int i = 0; i < reserves.size(); i++) {
                db.delete("reserveInfo", "applyId=" + ((ReserveInfo)reserves.get(i)).getApplyId(), null);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Includes applyId so that replace can match an existing row; the userMobile column is filled
     * from getUserMobi.
     */
    private ContentValues toContentValues(ReserveInfo r) {
        ContentValues values = new ContentValues();
        values.put("applyId", r.getApplyId());
        values.put("applyUserId", r.getApplyUserId());
        values.put("patientAge", r.getPatientAge());
        values.put("appointmentMin", r.getAppointmentMin());
        values.put("applyUserName", r.getApplyUserName());
        values.put("patientCode", r.getPatientCode());
        values.put("patientName", r.getPatientName());
        values.put("hospitalCode", r.getHospitalCode());
        values.put("appointmentStartTime", r.getAppointmentStartTime());
        values.put("userMobile", r.getUserMobi());
        values.put("remark", r.getRemark());
        values.put("triageType", r.getTriageType());
        values.put("hasVoice", r.getHasVoice());
        values.put("updateTime", r.getUpdateTime());
        values.put("applyCode", r.getApplyCode());
        values.put("applyType", r.getApplyType());
        values.put("applyStatus", r.getApplyStatus());
        return values;
    }

}
