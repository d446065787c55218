/*
 * Caches patient tags in the patientTag table, offering a batch save, a full clear, a list of tag
 * ids, and a map from id to tag name. Ids are written from getPatientTagId into the patientIdTag
 * column. They are read back either from that column or through the PatientTag cursor constructor.
 */
package com.tc.dragonwell.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tc.dragonwell.db.DatabaseHelper;
import com.tc.dragonwell.model.PatientTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PatientTagDao {
    private static PatientTagDao instance;
    public DatabaseHelper dbHelper;

    private PatientTagDao(Context context) {
        this.dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * getPatientTagId is stored under the patientIdTag column; the two times and the id are boxed
     * as Long.
     */
    private ContentValues toContentValues(PatientTag patientTag) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("createTime", Long.valueOf(patientTag.getCreateTime()));
        contentValues.put("updateTime", Long.valueOf(patientTag.getUpdateTime()));
        contentValues.put("patientTagName", patientTag.getPatientTagName());
        contentValues.put("patientIdTag", Long.valueOf(patientTag.getPatientTagId()));
        return contentValues;
    }

    public static PatientTagDao getInstance(Context context) {
        if (instance == null) {
            return new PatientTagDao(context);
        }
        return instance;
    }

    /**
     * Deletes every row of patientTag; the result of delete is boxed and then unboxed before it is
     * returned.
     */
    public int clearPatientTags() {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        Integer valueOf = Integer.valueOf(writableDatabase.delete("patientTag", null, null));
        writableDatabase.close();
        return valueOf.intValue();
    }

    /**
     * Ids are read as int although they are stored as long.
     */
    public List getPatientIdTags() {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        Cursor query = readableDatabase.query("patientTag", null, null, null, null, null, null);
        // Both branches close a non-null cursor; an empty table returns an empty list without
        // entering the loop.
        if (query != null && query.getCount() > 0) {
            for (query.moveToFirst(); !query.isAfterLast(); query.moveToNext()) {
                arrayList.add(Integer.valueOf(query.getInt(query.getColumnIndex("patientIdTag"))));
            }
            query.close();
        } else if (query != null) {
            query.close();
        }
        readableDatabase.close();
        return arrayList;
    }

    /**
     * Keys are tag ids as decimal strings and values are tag names, so id 12 named "A" becomes the
     * entry "12" mapped to "A". When rows share an id, only the last name read is kept.
     */
    public HashMap getPatientTagMap() {
        HashMap hashMap = new HashMap();
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        Cursor query = readableDatabase.query("patientTag", null, null, null, null, null, null);
        if (query != null && query.getCount() > 0) {
            for (query.moveToFirst(); !query.isAfterLast(); query.moveToNext()) {
                PatientTag patientTag = new PatientTag(query);
                hashMap.put(String.valueOf(patientTag.getPatientTagId()), patientTag.getPatientTagName());
            }
            query.close();
        }
        readableDatabase.close();
        return hashMap;
    }

    /**
     * All rows are replaced inside one transaction; on an exception the stack trace is printed and
     * endTransaction rolls back the whole batch.
     */
    public synchronized void savePatientTags(List<PatientTag> patientTags) {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        try {
            writableDatabase.beginTransaction();
            for (int i = 0; i < patientTags.size(); i++) {
                writableDatabase.replace("patientTag", null, toContentValues(patientTags.get(i)));
            }
            writableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
        writableDatabase.endTransaction();
        writableDatabase.close();
    }
}
