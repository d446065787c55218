/*
 * Persists doctor accounts in the doctorInfo table of the shared DatabaseHelper. It tracks which
 * doctor is the active one through two integer flags, is_default and lastLogout. saveDoctorInfo
 * writes a whole UserInfo through toContentValues, clearDefaultDoctor moves the default row into
 * the lastLogout=1 state, and setLoggedOut clears both flags for one docId. getCurrentDoctor,
 * getDefaultDoctor and getLastLoggedOutDoctor read rows back by those flags. Each method opens the
 * database, runs one statement or query, closes its cursor and then the database, so no open
 * handle is shared between calls.
 */
package com.tc.dragonwell.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tc.dragonwell.db.DatabaseHelper;
import com.tc.dragonwell.model.UserInfo;

public class DoctorInfoDao {
    private static DoctorInfoDao instance;
    /**
     * Shared helper from DatabaseHelper.getInstance; every method takes a fresh readable or
     * writable database from it and closes that database before returning.
     */
    public DatabaseHelper dbHelper;

    private DoctorInfoDao(Context context) {
        this.dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * When instance is null, a new DAO is built around the shared helper and returned directly;
     * otherwise the stored instance is returned.
     */
    public static DoctorInfoDao getInstance(Context context) {
        if (instance == null) {
            return new DoctorInfoDao(context);
        }
        return instance;
    }

    /**
     * Maps each UserInfo field to its column, boxing int getters with Integer.valueOf. The
     * lastLogout column is filled from getDefaultStatus(), so a freshly saved doctor's lastLogout
     * flag comes from that value and not from setLoggedOut or clearDefaultDoctor.
     */
    public ContentValues toContentValues(UserInfo userInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("docId", userInfo.getDocId());
        contentValues.put("post", userInfo.getPost());
        contentValues.put("docCode", userInfo.getDocCode());
        contentValues.put("homeTel", userInfo.getHomeTel());
        contentValues.put("userQq", userInfo.getUserQq());
        contentValues.put("userBirth", userInfo.getUserBirth());
        contentValues.put("userSex", Integer.valueOf(userInfo.getUserSex()));
        contentValues.put("userLogo", userInfo.getUserLogo());
        contentValues.put("companyAdd", userInfo.getCompanyAdd());
        contentValues.put("homeAdd", userInfo.getHomeAdd());
        contentValues.put("userArea", userInfo.getUserArea());
        contentValues.put("userMail", userInfo.getUserMail());
        contentValues.put("userMobile", userInfo.getUserMobi());
        contentValues.put("userType", Integer.valueOf(userInfo.getUserType()));
        contentValues.put("userStatus", Integer.valueOf(userInfo.getUserStatus()));
        contentValues.put("userNick", userInfo.getUserNick());
        contentValues.put("userName", userInfo.getUserName());
        contentValues.put("account", userInfo.getAccount());
        contentValues.put("password", userInfo.getPassword());
        contentValues.put("is_default", Integer.valueOf(userInfo.getIsDefault()));
        contentValues.put("addTime", userInfo.getAddTime());
        contentValues.put("lastLogout", Integer.valueOf(userInfo.getDefaultStatus()));
        contentValues.put("auditStatus", Integer.valueOf(userInfo.getAuditStatus()));
        return contentValues;
    }

    /**
     * Demotes the current default: each row with is_default=1 becomes is_default=0, lastLogout=1.
     * Afterwards getDefaultDoctor finds nothing, while getLastLoggedOutDoctor and getCurrentDoctor
     * still find that doctor. When no row is default, nothing changes.
     */
    public synchronized void clearDefaultDoctor() {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("lastLogout", 1);
        contentValues.put("is_default", 0);
        writableDatabase.update("doctorInfo", contentValues, "is_default=?", new String[]{String.valueOf(1)});
        writableDatabase.close();
    }

    /**
     * Returns the first row that is either default or flagged lastLogout=1, or null when none
     * matches. No ORDER BY is given, so when both a default row and a logged-out row exist, SQLite
     * decides which comes first.
     */
    public UserInfo getCurrentDoctor() {
        UserInfo userInfo = null;
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        Cursor query = readableDatabase.query("doctorInfo", null, "is_default=1 or lastLogout=1", null, null, null, null);
        if (query != null) {
            if (query.getCount() > 0 && query.moveToFirst()) {
                userInfo = new UserInfo(query);
            }
            query.close();
        }
        readableDatabase.close();
        return userInfo;
    }

    /**
     * Removes this doctor's row.
     */
    public synchronized void deleteUser(UserInfo userInfo) {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        // docId is bound as a selection argument, so it is matched literally and every row
        // carrying that docId is removed.
        writableDatabase.delete("doctorInfo", "docId=?", new String[]{userInfo.getDocId()});
        writableDatabase.close();
    }

    public UserInfo getDefaultDoctor() {
        SQLiteDatabase readableDatabase = null;
        UserInfo userInfo = null;
        try {
            readableDatabase = this.dbHelper.getReadableDatabase();
            // The read runs inside a transaction that is never marked successful; endTransaction
            // in the finally block ends it, and since nothing was written there is nothing to roll
            // back.
            readableDatabase.beginTransaction();
            Cursor query = readableDatabase.query("doctorInfo", null, "is_default=1", null, null, null, null);
            if (query != null) {
                userInfo = (query.getCount() > 0 && query.moveToFirst()) ? new UserInfo(query) : null;
                query.close();
            } else {
                userInfo = null;
            }
        } catch (Exception e) {
            // Any exception yields whatever userInfo held so far, normally null; the finally block
            // still ends the transaction and closes the database before this value is returned.
            return userInfo;
        } finally {
            // If getReadableDatabase() itself threw, readableDatabase is still null and there is
            // nothing to end.
            if (readableDatabase != null) {
                readableDatabase.endTransaction();
                readableDatabase.close();
            }
        }
        return userInfo;
    }

    public UserInfo getLastLoggedOutDoctor() {
        UserInfo userInfo = null;
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        Cursor query = readableDatabase.query("doctorInfo", null, "lastLogout=1", null, null, null, null);
        if (query != null) {
            if (query.getCount() > 0 && query.moveToFirst()) {
                userInfo = new UserInfo(query);
            }
            query.close();
        }
        readableDatabase.close();
        return userInfo;
    }

    public String getAccountByMobile(String mobile) {
        String str;
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        // String.valueOf turns a null mobile into the text "null", so a null argument only matches
        // rows whose userMobile is that text. Only the account column is selected, and the first
        // matching row's account is returned, or null when nothing matches.
        Cursor query = readableDatabase.query("doctorInfo", new String[]{"account"}, "userMobile=?", new String[]{String.valueOf(mobile)}, null, null, null);
        str = null;
        if (query != null) {
            if (query.getCount() > 0) {
                query.moveToFirst();
                str = query.getString(query.getColumnIndex("account"));
            }
            query.close();
        }
        readableDatabase.close();
        return str;
    }

    public synchronized void saveDoctorInfo(UserInfo userInfo) {
        if (userInfo != null) {
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            // replace inserts the row; if it conflicts with a unique or primary key constraint on
            // doctorInfo, the old row is deleted first, so saving an existing doctor overwrites
            // every column.
            writableDatabase.replace("doctorInfo", null, toContentValues(userInfo));
            writableDatabase.close();
        }
    }

    /**
     * Clears both flags for the given docId, which drops that doctor from the results of
     * getCurrentDoctor, getDefaultDoctor and getLastLoggedOutDoctor.
     */
    public synchronized void setLoggedOut(UserInfo userInfo) {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("lastLogout", 0);
        contentValues.put("is_default", 0);
        writableDatabase.update("doctorInfo", contentValues, "docId=?", new String[]{userInfo.getDocId()});
        writableDatabase.close();
    }

    /**
     * Returns the number of rows changed, widened to long; 0 means no row has that docId.
     */
    public synchronized long updateAuditStatus(String docId, String auditStatus) {
        long update;
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("auditStatus", auditStatus);
        update = writableDatabase.update("doctorInfo", contentValues, "docId=?", new String[]{String.valueOf(docId)});
        writableDatabase.close();
        return update;
    }

    /**
     * Matches by account, not by docId, so every row sharing the account receives the new
     * password.
     */
    public synchronized void updatePassword(String account, String password) {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("password", password);
        writableDatabase.update("doctorInfo", contentValues, "account=?", new String[]{account});
        writableDatabase.close();
    }
}
