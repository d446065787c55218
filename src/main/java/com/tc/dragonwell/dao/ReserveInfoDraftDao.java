/*
 * Stores appointment drafts in the "reserveInfoDraft" table, matched by reserveId, with the same
 * pattern of get, use and close and with synchronized methods. It has two write paths: saveDraft
 * puts reserveId in the values and uses insert-or-replace, so an existing draft with that id is
 * overwritten, while insertDraft leaves reserveId out and does a plain insert. Unlike reserveInfo
 * rows, drafts are written without applyId, applyCode, applyType or applyStatus. Day reads use the
 * same 86,400,000 ms window as the main appointment table.
 */
package com.tc.dragonwell.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tc.dragonwell.db.DatabaseHelper;
import com.tc.dragonwell.model.ReserveInfo;

import java.util.ArrayList;
import java.util.List;

public class ReserveInfoDraftDao {
    public DatabaseHelper dbHelper;

    public ReserveInfoDraftDao(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * A null draft returns 0 without opening the database; otherwise the result is the row ID, or
     * -1 on error.
     */
    public synchronized long saveDraft(ReserveInfo r) {
        if (r == null)
            return 0l;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long ret = db.replace("reserveInfoDraft", null, toContentValues(r, true));
        db.close();
        return ret;
    }

    /**
     * Rows are built with the flag true, unlike the main table's reads, and come back earliest
     * first; no match gives an empty list.
     */
    public synchronized List getDraftsByDate(long startTime) {
        SQLiteDatabase db = null;
        Cursor cursor = null;

        List<ReserveInfo> reserveObjs = new ArrayList<ReserveInfo>();

        try {
            db = dbHelper.getReadableDatabase();

            cursor =
                db.query("reserveInfoDraft", null, "appointmentStartTime>=" + startTime
                    + " AND appointmentStartTime<" + (startTime + 24 * 3600 * 1000), null, null, null,
                    "appointmentStartTime ASC");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ReserveInfo info = new ReserveInfo(cursor, true);
                    reserveObjs.add(info);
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

    public synchronized void deleteByReserveId(int reserveId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("reserveInfoDraft", "reserveId=" + reserveId, null);
        db.close();
    }

    /**
     * A null draft returns 0; otherwise the result is the new row ID, or -1 if the insert fails.
     */
    public synchronized long insertDraft(ReserveInfo r) {
        if (r == null)
            return 0l;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long ret = db.insert("reserveInfoDraft", null, toContentValues(r, false));
        db.close();
        return ret;
    }

    /**
     * hasId decides whether reserveId is written: true for replace so the existing draft is
     * matched, false for a plain insert.
     */
    private ContentValues toContentValues(ReserveInfo r, boolean hasId) {
        ContentValues values = new ContentValues();
        if (hasId)
            values.put("reserveId", r.getReserveId());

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
        return values;
    }

}
