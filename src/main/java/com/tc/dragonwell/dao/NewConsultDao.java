/*
 * Holds incoming consultations in a separate msgNewConsult table, using the same MsgConsult model
 * as MsgConsultDao. Batches are saved with replace in one transaction and can be listed or
 * counted. Rows are removed one at a time by consultId or all at once. Every call opens the
 * database and closes it before returning.
 */
package com.tc.dragonwell.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tc.dragonwell.db.DatabaseHelper;
import com.tc.dragonwell.model.MsgConsult;
import com.tc.dragonwell.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class NewConsultDao {
    private static NewConsultDao instance;
    public DatabaseHelper dbHelper;

    private NewConsultDao(Context context) {
        this.dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Uses the same mapping as MsgConsultDao but leaves out unreadCount and latestModifyTime, so
     * those columns are never written to msgNewConsult.
     */
    private ContentValues toContentValues(MsgConsult consult) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("userId", consult.getUserId());
        contentValues.put("userNick", consult.getUserNick());
        contentValues.put("userLogo", consult.getUserLogo());
        contentValues.put("consultId", consult.getConsultId());
        contentValues.put("topicId", consult.getTopicId());
        contentValues.put("consultContent", consult.getConsultContent());
        contentValues.put("status", consult.getStatus());
        contentValues.put("modifyTime", consult.getModifyTime());
        contentValues.put("createTime", consult.getCreateTime());
        contentValues.put("hotValue", consult.getHotValue());
        contentValues.put("concernNum", consult.getConcernNum());
        contentValues.put("replyNum", consult.getReplyNum());
        contentValues.put("consultContentComplement", consult.getConsultContentComplement());
        contentValues.put("isHot", consult.getIsHot());
        contentValues.put("topicTitle", consult.getTopicTitle());
        contentValues.put("pictureURLs", consult.getPictureURLs());
        return contentValues;
    }

    public static NewConsultDao getInstance(Context context) {
        if (instance == null) {
            return new NewConsultDao(context);
        }
        return instance;
    }

    /**
     * A null WHERE clause deletes every row of msgNewConsult.
     */
    public int clearNewConsults() {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        int deleted = writableDatabase.delete("msgNewConsult", null, null);
        writableDatabase.close();
        return deleted;
    }

    /**
     * consultId is concatenated into the WHERE clause; the method returns how many rows were
     * removed.
     */
    public int deleteNewConsult(int consultId) {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        int deleted = writableDatabase.delete("msgNewConsult", "consultId=" + consultId, null);
        writableDatabase.close();
        return deleted;
    }

    public List getAllNewConsults() {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        // No ORDER BY is given, so the list follows whatever order SQLite returns; an empty table
        // gives an empty list.
        Cursor query = readableDatabase.query("msgNewConsult", null, null, null, null, null, null);
        if (query != null) {
            for (query.moveToFirst(); !query.isAfterLast(); query.moveToNext()) {
                arrayList.add(new MsgConsult(query));
            }
            query.close();
        }
        readableDatabase.close();
        return arrayList;
    }

    public int getNewConsultCount() {
        int count;
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        // Returns how many stored rows have a non-null consultId, or 0 when no cursor comes back.
        Cursor query = readableDatabase.query("msgNewConsult", new String[]{"count(consultId) as count"}, null, null, null, null, null);
        if (query != null) {
            count = (query.getCount() <= 0 || !query.moveToFirst()) ? 0 : query.getInt(0);
            query.close();
        } else {
            count = 0;
        }
        readableDatabase.close();
        return count;
    }

    /**
     * The batch is written in one transaction; on an exception the stack trace is printed and
     * endTransaction rolls back every row written so far.
     */
    public synchronized void saveNewConsults(List<MsgConsult> msgConsultList) {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        try {
            writableDatabase.beginTransaction();
            for (int i = 0; i < msgConsultList.size(); i++) {
                Logger.log("ConsultDao", msgConsultList.get(i).toString());
                writableDatabase.replace("msgNewConsult", null, toContentValues(msgConsultList.get(i)));
            }
            writableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
        writableDatabase.endTransaction();
        writableDatabase.close();
    }
}
