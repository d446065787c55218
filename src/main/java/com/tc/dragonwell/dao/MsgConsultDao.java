/*
 * Keeps the doctor's consultation list in the msgConsult table. It saves batches of MsgConsult
 * objects, lists them newest first, counts all consults and unread ones, marks one as read, and
 * deletes one together with its msgConsultDetail rows. getEarliestModifyTime and
 * getLatestModifyTime return the stored range of latestModifyTime, widened by 1000 on each side.
 * Multi-row writes run in one transaction, so a failure leaves the tables as they were.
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

public class MsgConsultDao {
    private static MsgConsultDao instance;
    public DatabaseHelper dbHelper;

    private MsgConsultDao(Context context) {
        this.dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Maps each MsgConsult getter to the column of the same name. This includes unreadCount and
     * latestModifyTime, which the count and time queries below read.
     */
    private ContentValues toContentValues(MsgConsult msgConsult) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("userId", msgConsult.getUserId());
        contentValues.put("userNick", msgConsult.getUserNick());
        contentValues.put("userLogo", msgConsult.getUserLogo());
        contentValues.put("unreadCount", msgConsult.getUnreadCount());
        contentValues.put("consultId", msgConsult.getConsultId());
        contentValues.put("topicId", msgConsult.getTopicId());
        contentValues.put("consultContent", msgConsult.getConsultContent());
        contentValues.put("status", msgConsult.getStatus());
        contentValues.put("modifyTime", msgConsult.getModifyTime());
        contentValues.put("createTime", msgConsult.getCreateTime());
        contentValues.put("latestModifyTime", msgConsult.getLatestModifyTime());
        contentValues.put("hotValue", msgConsult.getHotValue());
        contentValues.put("concernNum", msgConsult.getConcernNum());
        contentValues.put("replyNum", msgConsult.getReplyNum());
        contentValues.put("consultContentComplement", msgConsult.getConsultContentComplement());
        contentValues.put("isHot", msgConsult.getIsHot());
        contentValues.put("topicTitle", msgConsult.getTopicTitle());
        contentValues.put("pictureURLs", msgConsult.getPictureURLs());
        return contentValues;
    }

    public static MsgConsultDao getInstance(Context context) {
        if (instance == null) {
            return new MsgConsultDao(context);
        }
        return instance;
    }

    /**
     * Both deletes share one transaction, so a consult and its detail rows are removed together.
     * The returned count covers msgConsult rows only. consultId is concatenated into the WHERE
     * clause.
     */
    public int deleteConsult(int consultId) {
        int deleted = 0;
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        try {
            writableDatabase.beginTransaction();
            deleted = writableDatabase.delete("msgConsult", "consultId=" + consultId, null);
            writableDatabase.delete("msgConsultDetail", "consultId=" + consultId, null);
            writableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
        writableDatabase.endTransaction();
        writableDatabase.close();
        return deleted;
    }

    public long getEarliestModifyTime() {
        long modifyTime = 0;
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        Cursor query = readableDatabase.query("msgConsult", new String[]{"latestModifyTime"}, null, null, null, null, "latestModifyTime ASC");
        if (query != null) {
            if (query.getCount() > 0 && query.moveToFirst()) {
                // Ascending order puts the smallest latestModifyTime first, and 1000 is
                // subtracted: a smallest stored value of 5000 gives 4000. An empty table returns 0
                // unchanged.
                modifyTime = query.getLong(0) - 1000;
            }
            query.close();
        }
        readableDatabase.close();
        return modifyTime;
    }

    public List getAllConsults() {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        Cursor query = readableDatabase.query("msgConsult", null, null, null, null, null, "latestModifyTime DESC");
        if (query != null) {
            // On an empty cursor moveToFirst fails and isAfterLast is true, so the loop adds
            // nothing and an empty list is returned.
            for (query.moveToFirst(); !query.isAfterLast(); query.moveToNext()) {
                arrayList.add(new MsgConsult(query));
            }
            query.close();
        }
        readableDatabase.close();
        return arrayList;
    }

    public int getConsultCount() {
        int count;
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        // count(consultId) counts rows whose consultId is not null; the aggregate yields a single
        // row, read at column 0.
        Cursor query = readableDatabase.query("msgConsult", new String[]{"count(consultId) as count"}, null, null, null, null, null);
        if (query != null) {
            count = (query.getCount() <= 0 || !query.moveToFirst()) ? 0 : query.getInt(0);
            query.close();
        } else {
            count = 0;
        }
        readableDatabase.close();
        return count;
    }

    public long getLatestModifyTime() {
        long modifyTime;
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        Cursor query = readableDatabase.query("msgConsult", new String[]{"latestModifyTime"}, null, null, null, null, "latestModifyTime DESC");
        if (query != null) {
            // Descending order puts the largest latestModifyTime first, and 1000 is added: a
            // largest value of 5000 gives 6000. An empty table gives 0, not 1000.
            modifyTime = (query.getCount() <= 0 || !query.moveToFirst()) ? 0 : query.getLong(0) + 1000;
            query.close();
        } else {
            modifyTime = 0;
        }
        readableDatabase.close();
        return modifyTime;
    }

    public int getUnreadConsultCount() {
        int count;
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        // Counts consults that have any unread messages, not the sum of unreadCount: two consults
        // with 3 and 1 unread give 2.
        Cursor query = readableDatabase.query("msgConsult", new String[]{"count(consultId) as count"}, "unreadCount>0", null, null, null, null);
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
     * Sets unreadCount to 0 for the consult and returns the number of rows updated, which is 0 for
     * an unknown id.
     */
    public long markConsultRead(int consultId) {
        long update;
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("unreadCount", 0);
        update = writableDatabase.update("msgConsult", contentValues, "consultId=" + consultId, null);
        writableDatabase.close();
        return update;
    }

    /**
     * Writes the batch in one transaction with replace; an exception is printed and the whole
     * batch is rolled back. An empty list still opens and commits an empty transaction.
     */
    public synchronized void saveConsults(List<MsgConsult> msgConsultList) {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        try {
            writableDatabase.beginTransaction();
            for (int i = 0; i < msgConsultList.size(); i++) {
                Logger.log("IncludeConsultDao", msgConsultList.get(i).toString());
                writableDatabase.replace("msgConsult", null, toContentValues(msgConsultList.get(i)));
            }
            writableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
        writableDatabase.endTransaction();
        writableDatabase.close();
    }
}
