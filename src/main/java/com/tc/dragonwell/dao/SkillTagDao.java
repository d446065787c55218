/*
 * Keeps skill tags, held as Topic objects, in the "skillTag" table, mapping topicId to tagId,
 * topicTitle to tagName and topicNo to status. A single lazily created instance is shared through
 * getInstance. The class also holds clearAllTables, which empties the app's stored tables in one
 * transaction. Only saveAll is synchronized here, unlike the reservation DAOs.
 */
package com.tc.dragonwell.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tc.dragonwell.db.DatabaseHelper;
import com.tc.dragonwell.model.Topic;
import com.tc.dragonwell.util.Logger;

import java.util.ArrayList;

public class SkillTagDao {

    /**
     * Set by the first getInstance call; later calls return it and ignore the context passed in.
     */
    private static SkillTagDao instance;
    public DatabaseHelper dbHelper;
    
    private SkillTagDao(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    public static SkillTagDao getInstance(Context context) {
        if (instance == null)
            instance = new SkillTagDao(context);
        return instance;
    }

    public ContentValues toContentValues(Topic info) {
        ContentValues values = new ContentValues();
        values.put("tagId", info.getTopicId());
        values.put("tagName", info.getTopicTitle());
        values.put("status", info.getTopicNo());

        return values;
    }

    /**
     * A status of 1 or less selects tags with exactly that status; a higher one selects every
     * lower status, so 3 returns statuses 0, 1 and 2, highest status first. Exceptions while
     * querying or reading are swallowed, and the list holds whatever was read before the failure.
     */
    public ArrayList getSkillTagsByStatus(int currentStatus) {
        ArrayList list = new ArrayList();
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            // The else-if tests the exact complement, so one of the two queries always runs.
            if (currentStatus <= 1) {
                cursor =
                    db.rawQuery("select distinct * from skillTag where status = ?  order by status desc ",
                        new String[] {Integer.toString(currentStatus)});
            } else if (currentStatus > 1) {
                cursor =
                    db.rawQuery("select distinct * from skillTag where status < ? order by status desc ",
                        new String[] {Integer.toString(currentStatus)});
            }
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Topic info = new Topic();
                    info.setTopicId(cursor.getString(cursor.getColumnIndex("tagId")));
                    info.setTopicTitle(cursor.getString(cursor.getColumnIndex("tagName")));
                    info.setTopicNo(cursor.getInt(cursor.getColumnIndex("status")));
                    list.add(info);

                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {

        } catch (Throwable e) {
        }
        cursor.close();
        db.close();

        return list;
    }

    /**
     * Every delete runs in one transaction, so either all listed tables are emptied or, after a
     * failure, none are. The log tag reads "DoctorInfoDao" as written.
     */
    public void clearAllTables() {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            Logger.log("DoctorInfoDao", "=====delete from  medicalRecord");
            db.execSQL("delete from  medicalRecord");
            Logger.log("DoctorInfoDao", "=====delete from  patientInfo");
            db.execSQL("delete from  patientInfo");
            Logger.log("DoctorInfoDao", "=====delete from  patientTag");
            db.execSQL("delete from  patientTag");

            Logger.log("DoctorInfoDao", "=====delete from  remarkInfo");
            db.execSQL("delete from  remarkInfo");
            Logger.log("DoctorInfoDao", "=====delete from  reserveInfo");
            db.execSQL("delete from  reserveInfo");
            Logger.log("DoctorInfoDao", "=====delete from  skillTag");
            db.execSQL("delete from  skillTag");
            Logger.log("DoctorInfoDao", "=====delete from  triageTag");
            db.execSQL("delete from  triageTag");

            db.execSQL("delete from  download_info");
            Logger.log("DoctorInfoDao", "=====delete from  download_info");
            db.execSQL("delete from  reserveInfoDraft");
            Logger.log("DoctorInfoDao", "=====delete from  reserveInfoDraft");
            // 医患消息
            db.execSQL("delete from  msgConsultDetail");
            Logger.log("DoctorInfoDao", "=====delete from  msgConsultDetail");
            db.execSQL("delete from  msgNewConsult");
            Logger.log("DoctorInfoDao", "=====delete from  msgNewConsult");
            db.execSQL("delete from  msgConsult");
            Logger.log("DoctorInfoDao", "=====delete from  msgConsult");
            // 在线网信
            db.execSQL("delete from  personLetter");
            Logger.log("DoctorInfoDao", "=====delete from  personLetter");
            db.execSQL("delete from  personLetterDetail");
            Logger.log("DoctorInfoDao", "=====delete from  personLetterDetail");

            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The caught exception is replaced by a new Exception with no message or cause, thrown
            // unchecked through rethrow; the finally block still ends the transaction, which rolls
            // back, and closes the database.
            throw rethrow(new Exception());
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * A null list returns at once, and an empty one commits an empty transaction. A failure on any
     * element is swallowed and the transaction rolls back, so none of the tags are saved.
     */
    public synchronized void saveAll(ArrayList objs) {
        if (objs == null) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();

            Topic info;
            for (int i = 0; i < objs.size(); i++) {
                info = (Topic)objs.get(i);

                db.replace("skillTag", null, toContentValues(info));
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            db.endTransaction();
            db.close();
        }

        return;
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception passes without being declared. The
        // RuntimeException return type lets callers write throw rethrow(...), though the method
        // never returns.
        throw (T) thrown;
    }

}
