/*
 * Stores the messages of each consultation in msgConsultDetail and reads one consultation's thread
 * back in time order. Messages arrive singly through saveConsultDetail or in batches through
 * saveConsultDetails, both going through toContentValues and replace. getLatestModifyTime gives
 * the newest stored time for a consultation. MsgConsultDao.deleteConsult also removes rows from
 * this table.
 */
package com.tc.dragonwell.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tc.dragonwell.db.DatabaseHelper;
import com.tc.dragonwell.model.MsgConsultDetail;
import com.tc.dragonwell.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class MsgConsultDetailDao {
    private static MsgConsultDetailDao instance;
    public DatabaseHelper dbHelper;

    private MsgConsultDetailDao(Context context) {
        this.dbHelper = DatabaseHelper.getInstance(context);
    }

    public static MsgConsultDetailDao getInstance(Context context) {
        if (instance == null) {
            return new MsgConsultDetailDao(context);
        }
        return instance;
    }

    /**
     * getPictureLabel is stored in the pictureFlag column; the other getters map to columns of the
     * same name.
     */
    private ContentValues toContentValues(MsgConsultDetail msgConsultDetail) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("fromUserId", msgConsultDetail.getFromUserId());
        contentValues.put("toUserId", msgConsultDetail.getToUserId());
        contentValues.put("consultContent", msgConsultDetail.getConsultContent());
        contentValues.put("pictureFlag", msgConsultDetail.getPictureLabel());
        contentValues.put("modifyTime", msgConsultDetail.getModifyTime());
        contentValues.put("consultId", msgConsultDetail.getConsultId());
        contentValues.put("commentId", msgConsultDetail.getCommentId());
        contentValues.put("answerId", msgConsultDetail.getAnswerId());
        contentValues.put("type", msgConsultDetail.getType());
        contentValues.put("fromUserNick", msgConsultDetail.getFromUserNick());
        contentValues.put("fromUserLogo", msgConsultDetail.getFromUserLogo());
        contentValues.put("toUserNick", msgConsultDetail.getToUserNick());
        contentValues.put("pictureURLs", msgConsultDetail.getPictureURLs());
        return contentValues;
    }

    /**
     * Rows are ordered by modifyTime ascending, oldest first, and doctorId is passed to each
     * MsgConsultDetail as it is built from the cursor. Example: with three rows where only the
     * second has pictures, the result holds four entries: row one, the text-free copy of row two,
     * row two without pictures, then row three.
     */
    public List getConsultDetails(int consultId, int doctorId) {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        Cursor query = readableDatabase.query("msgConsultDetail", null, "consultId=" + consultId, null, null, null, "modifyTime ASC");
        if (query != null) {
            // moveToFirst on an empty cursor leaves isAfterLast true, so a consultation with no
            // rows gives an empty list.
            query.moveToFirst();
            while (!query.isAfterLast()) {
                MsgConsultDetail msgConsultDetail = new MsgConsultDetail(query, doctorId);
                // An entry with pictures is listed twice: a copy without text, then the entry without pictures
                if (!TextUtils.isEmpty(msgConsultDetail.getPictureURLs())) {
                    MsgConsultDetail copy = msgConsultDetail.copy();
                    copy.setConsultContent("");
                    arrayList.add(copy);
                    msgConsultDetail.setPictureURLs("");
                }
                arrayList.add(msgConsultDetail);
                query.moveToNext();
            }
            query.close();
        }
        readableDatabase.close();
        return arrayList;
    }

    /**
     * The newest row's modifyTime (column 1), or 0 when there is none.
     */
    public long getLatestModifyTime(int consultId) {
        long modifyTime;
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        Cursor query = readableDatabase.query("msgConsultDetail", new String[]{"consultId", "modifyTime"}, "consultId=" + consultId, null, null, null, "modifyTime DESC");
        if (query != null) {
            modifyTime = (query.getCount() <= 0 || !query.moveToFirst()) ? 0 : query.getLong(1);
            query.close();
        } else {
            modifyTime = 0;
        }
        readableDatabase.close();
        return modifyTime;
    }

    /**
     * Returns the row id from replace, or -1 when the write failed.
     */
    public synchronized long saveConsultDetail(MsgConsultDetail consultDetail) {
        long replace;
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        replace = writableDatabase.replace("msgConsultDetail", null, toContentValues(consultDetail));
        writableDatabase.close();
        return replace;
    }

    /**
     * All replacements share one transaction. On an exception the stack trace is printed and the
     * transaction is not marked successful, so endTransaction discards the whole batch.
     */
    public synchronized void saveConsultDetails(List<MsgConsultDetail> consultDetails) {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        try {
            writableDatabase.beginTransaction();
            for (int i = 0; i < consultDetails.size(); i++) {
                Logger.log("MsgConsultDetailDao", consultDetails.get(i).toString());
                writableDatabase.replace("msgConsultDetail", null, toContentValues(consultDetails.get(i)));
            }
            writableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
        writableDatabase.endTransaction();
        writableDatabase.close();
    }
}
