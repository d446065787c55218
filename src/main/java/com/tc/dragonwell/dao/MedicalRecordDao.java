/*
 * Caches medical records in the medicalRecord table and reads them back by record id, by patient
 * code, or as the newest updateTime. saveMedicalRecords converts each MedicalRecord with
 * toContentValues and writes the batch with replace inside one transaction. The read methods open
 * the database, build MedicalRecord objects from the cursor, then close the cursor and the
 * database.
 */
package com.tc.dragonwell.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tc.dragonwell.db.DatabaseHelper;
import com.tc.dragonwell.model.MedicalRecord;
import com.tc.dragonwell.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class MedicalRecordDao {
    public static MedicalRecordDao instance;
    private DatabaseHelper dbHelper;

    public MedicalRecordDao(Context context) {
        this.dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Returns instance when it is set; otherwise a new DAO is built around the shared helper and
     * returned.
     */
    public static MedicalRecordDao getInstance(Context context) {
        if (instance == null) {
            return new MedicalRecordDao(context);
        }
        return instance;
    }

    /**
     * recordId, hospitalId, registerTime and triageTime are stored as boxed numbers; the rest are
     * stored as the getters return them. getMedicalFlag goes to callFlag and getTriageType goes to
     * triageTag. No updateTime value is written here.
     */
    public ContentValues toContentValues(MedicalRecord medicalRecord) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("recordId", Integer.valueOf(medicalRecord.getRecordId()));
        contentValues.put("callFlag", medicalRecord.getMedicalFlag());
        contentValues.put("comment", medicalRecord.getMedicalComment());
        contentValues.put("docCode", medicalRecord.getDocCode());
        contentValues.put("docName", medicalRecord.getDocName());
        contentValues.put("firstVistFlag", medicalRecord.getFirstVisitFlag());
        contentValues.put("hospitalCode", medicalRecord.getHospitalCode());
        contentValues.put("hospitalId", Integer.valueOf(medicalRecord.getHospitalId()));
        contentValues.put("medicineCharge", medicalRecord.getMedicineCharge());
        contentValues.put("numericalOrder", medicalRecord.getNumericalOrder());
        contentValues.put("patientAccount", medicalRecord.getPatientAccount());
        contentValues.put("patientCode", medicalRecord.getPatientCode());
        contentValues.put("patientName", medicalRecord.getPatientName());
        contentValues.put("patientPhone", medicalRecord.getPatientPhone());
        contentValues.put("registerTime", Long.valueOf(medicalRecord.getRegisterTime()));
        contentValues.put("treatmentCharge", medicalRecord.getTreatmentCharge());
        contentValues.put("triageTag", medicalRecord.getTriageType());
        contentValues.put("triageTime", Long.valueOf(medicalRecord.getTriageTime()));
        return contentValues;
    }

    public MedicalRecord getMedicalRecord(int recordId) {
        MedicalRecord medicalRecord = null;
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        // Only recordId, triageTime, comment and triageTag are selected, so the MedicalRecord
        // built from this cursor sees just those four columns. The int recordId is concatenated
        // into the WHERE clause.
        Cursor query = readableDatabase.query("medicalRecord", new String[]{"recordId", "triageTime", "comment", "triageTag"}, "recordId=" + recordId, null, null, null, null);
        if (query != null) {
            if (query.getCount() > 0) {
                query.moveToFirst();
                medicalRecord = new MedicalRecord(query);
            }
            query.close();
        }
        readableDatabase.close();
        return medicalRecord;
    }

    public long getLatestUpdateTime() {
        long j;
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        // Sorting newest first puts the largest updateTime in the first row; an empty table gives
        // 0.
        Cursor query = readableDatabase.query("medicalRecord", new String[]{"updateTime"}, null, null, null, null, "updateTime DESC");
        if (query != null) {
            j = (query.getCount() <= 0 || !query.moveToFirst()) ? 0 : query.getLong(query.getColumnIndex("updateTime"));
            query.close();
        } else {
            j = 0;
        }
        readableDatabase.close();
        return j;
    }

    public List getRecordsByPatientCode(String patientCode) {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        // Returns one patient's rows, newest triageTime first; no match gives an empty list, never
        // null.
        Cursor query = readableDatabase.query("medicalRecord", null, "patientCode=?", new String[]{String.valueOf(patientCode)}, null, null, "triageTime DESC");
        if (query != null) {
            if (query.getCount() > 0 && query.moveToFirst()) {
                while (!query.isAfterLast()) {
                    arrayList.add(new MedicalRecord(query));
                    query.moveToNext();
                }
            }
            query.close();
        }
        readableDatabase.close();
        return arrayList;
    }

    public synchronized void saveMedicalRecords(List medicalRecordList) {
        // An empty list returns at once without opening the database.
        if (medicalRecordList.size() != 0) {
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            try {
                writableDatabase.beginTransaction();
                for (int i = 0; i < medicalRecordList.size(); i++) {
                    Logger.log("MedicalRecordDao", ((MedicalRecord) medicalRecordList.get(i)).toString());
                    writableDatabase.replace("medicalRecord", null, toContentValues((MedicalRecord) medicalRecordList.get(i)));
                }
                writableDatabase.setTransactionSuccessful();
            } catch (Exception e) {
            }
            writableDatabase.endTransaction();
            writableDatabase.close();
        }
    }
}
