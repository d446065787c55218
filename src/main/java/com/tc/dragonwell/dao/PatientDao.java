/*
 * Stores and queries patient rows in the patientInfo table, converting between Customer objects
 * and columns. Readers build a Customer from a cursor over a fixed column list. Writers use
 * toContentValues for full-row replaces, or smaller ContentValues for partial updates.
 * searchPatients and getPatientsByTriageTime share buildSearchClause, which picks the column to
 * match from the shape of the search text and may run probe queries first. Apart from
 * buildSearchClause, each method that opens a database closes it before returning, and the
 * multi-row writers wrap their work in one transaction.
 */
package com.tc.dragonwell.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.tc.dragonwell.db.DatabaseHelper;
import com.tc.dragonwell.model.Customer;
import com.tc.dragonwell.model.MedicalRecord;
import com.tc.dragonwell.util.InputValidator;
import com.tc.dragonwell.util.Logger;
import com.tc.dragonwell.util.NameSplitter;

import java.util.ArrayList;
import java.util.List;

public class PatientDao {
    private static PatientDao instance;
    public DatabaseHelper dbHelper;

    public PatientDao(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    // The created instance is not stored, so each call returns a new one
    public static PatientDao getInstance(Context context) {
        return instance == null ? new PatientDao(context) : instance;
    }

    public List getAllPatients() {
        List data = new ArrayList();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = null;
        try {
            // The Customer(Cursor) constructor reads from this column list, and rows come back
            // sorted by firstLetter.
            c = db.query("patientInfo", new String[]{"patientId", "userLogo", "userName", "firstLetter", "shortPinYin", "pinyin", "userMobile", "patientTagIds", "triageTime", "localCreateTime", "remark"}, null, null, null, null, "firstLetter ASC");
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    Customer customer = new Customer(c);
                    data.add(customer);
                    c.moveToNext();
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
        return data;
    }

    public List getPatientsCreatedBefore(long localCreateTime) {
        List data = new ArrayList();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = null;
        try {
            // The argument sits on the left of the comparison, so the clause selects rows whose
            // localCreateTime is strictly greater than the given value, and the LIMIT is appended
            // through the orderBy string. Example: with 1000, rows stamped 1500, 1200 and 1001
            // come back in that order, at most 10 of them.
            c = db.query("patientInfo", new String[]{"patientId", "userLogo", "userName", "firstLetter", "shortPinYin", "pinyin", "userMobile", "patientTagIds", "triageTime", "localCreateTime", "remark"}, localCreateTime + " < " + "localCreateTime", null, null, null, "localCreateTime" + " DESC LIMIT 10 ");
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    Customer customer = new Customer(c);
                    data.add(customer);
                    c.moveToNext();
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
        return data;
    }

    public List searchPatients(String searchText) {
        List data = new ArrayList();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = null;
        try {
            // The clause is built before this query runs, and building it can itself run probe
            // queries. The result has the same columns and order as getAllPatients.
            c = db.query("patientInfo", new String[]{"patientId", "userLogo", "userName", "firstLetter", "shortPinYin", "pinyin", "userMobile", "patientTagIds", "triageTime", "localCreateTime", "remark"}, buildSearchClause(searchText), null, null, null, "firstLetter ASC");
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    Customer customer = new Customer(c);
                    data.add(customer);
                    c.moveToNext();
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
        return data;
    }

    public void updatePatientTagIds(String patientTagIds, int patientId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("patientTagIds", patientTagIds);
        // The tag id string is stored unchanged, and no row changes if no patient has that id.
        db.update("patientInfo", cv, "patientId=?", new String[]{String.valueOf(patientId)});
        db.close();
    }


    // Patients with status 2 are skipped
    public synchronized void replaceAllPatients(List data) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // All replaces commit together. If any call throws, including a ClassCastException
            // from a non-Customer element, setTransactionSuccessful is skipped and endTransaction
            // rolls everything back. An empty list commits nothing.
            db.beginTransaction();
            for (int i = 0; i < data.size(); i++) {
                if (((Customer) data.get(i)).getStatus() != 2) {
                    // replace deletes any row that clashes on a unique or primary key before
                    // inserting, so sending the same patient again overwrites the stored row
                    // instead of adding another.
                    db.replace("patientInfo", null, toContentValues((Customer) data.get(i)));
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }

    }

    public boolean hasPatient(Customer customer) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // A match needs both name and mobile to be equal; a missing mobile matches a stored
            // empty or null one.
            cursor = db.query("patientInfo", null, "userName= ? AND ifnull(userMobile, '')= ?", new String[]{customer.getUserName(), customer.getUserMobi() == null ? "" : customer.getUserMobi()}, null, null, null);
            // Returns true as soon as one matching row exists, and false for a null or empty
            // cursor. The finally block closes the cursor and the database on every return path.
            if (cursor != null) {
                if (cursor.getCount() <= 0) {
                    return false;
                } else if (cursor.moveToFirst()) {
                    return true;
                } else {
                    return false;
                }
            } else return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    }


    public long getLatestUpdateTime() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = null;
        long updateTime = 0;
        try {
            // Sorting updateTime in descending order and reading the first row gives the largest
            // value, and SQLite places NULLs last in descending order. An empty table leaves the
            // default 0.
            c = db.query("patientInfo", new String[]{"updateTime"}, null, null, null, null, "updateTime DESC");
            if (c != null && c.getCount() > 0) {
                if (c.moveToFirst()) {
                    updateTime = c.getLong(c.getColumnIndex("updateTime"));
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
        return updateTime;
    }

    public synchronized long savePatient(Customer customer) {
        long result;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns the new row id, or -1 if SQLiteDatabase.replace hits an error.
        result = db.replace("patientInfo", null, toContentValues(customer));
        db.close();
        return result;
    }


    public synchronized List getPatientsByTriageTime(String searchText) {
        List data = new ArrayList();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = null;
        try {
            // Uses the same filter as searchPatients, but orders the rows by triageTime with the
            // most recent first.
            c = db.query("patientInfo", new String[]{"patientId", "userLogo", "userName", "firstLetter", "shortPinYin", "pinyin", "userMobile", "patientTagIds", "triageTime", "localCreateTime", "remark"}, buildSearchClause(searchText), null, null, null, "triageTime DESC");
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    Customer customer = new Customer(c);
                    data.add(customer);
                    c.moveToNext();
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
        return data;
    }

    public void deletePatient(int patientId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // patientId is an int, so concatenating it can only put a number into the clause.
        db.delete("patientInfo", "patientId=" + patientId, null);
        db.close();
    }


    public void updateTriageTimes(List records) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // Rows are matched by patientCode, not patientId. Any exception is caught and printed,
            // which skips setTransactionSuccessful, so endTransaction rolls back every update in
            // the batch and the caller gets no error signal.
            db.beginTransaction();
            for (int i = 0; i < records.size(); i++) {
                ContentValues cv = new ContentValues();
                cv.put("triageTime", ((MedicalRecord) records.get(i)).getTriageTime());
                db.update("patientInfo", cv, "patientCode=?", new String[]{((MedicalRecord) records.get(i)).getPatientCode()});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }


    // Builds a WHERE clause matching the text against pinyin, name or mobile number
    public String buildSearchClause(String searchText) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String searchField = "";
        // The checks run in this order, so text that isPinyin accepts never reaches the numeric or
        // name branches.
        if (InputValidator.isPinyin(searchText)) {
            if (searchText.length() == 1) {
                // A single letter is compared to firstLetter without wildcards, so "z" becomes
                // firstLetter like 'z'.
                searchField = "firstLetter like " + DatabaseUtils.sqlEscapeString(searchText);
            } else {
                searchField = "shortPinYin like " + DatabaseUtils.sqlEscapeString("%" + searchText + "%");
                // This probe query decides the column. Example: "zs" first yields shortPinYin like
                // '%zs%', and only if that finds no row is pinyin like '%zs%' used instead.
                Cursor cursor = db.query("patientInfo", null, searchField, null, null, null, null);
                if (cursor.getCount() == 0) {
                    searchField = "pinyin like " + DatabaseUtils.sqlEscapeString("%" + searchText + "%");
                }
                cursor.close();
            }
        } else if (InputValidator.isNumeric(searchText)) {
            // Digits are tried against names first and fall back to mobile numbers when no name
            // contains them.
            searchField = "userName like " + DatabaseUtils.sqlEscapeString("%" + searchText + "%");
            Cursor cursor = db.query("patientInfo", null, searchField, null, null, null, null);
            if (cursor.getCount() == 0) {
                searchField = "userMobile like " + DatabaseUtils.sqlEscapeString("%" + searchText + "%");
            }
            cursor.close();
        } else if (InputValidator.isChineseName(searchText)) {
            searchField = "userName like " + DatabaseUtils.sqlEscapeString("%" + searchText + "%");
        } else {
            // Other input has its single quotes removed
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < searchText.length(); i++) {
                if (!String.valueOf(searchText.charAt(i)).equals("'")) {
                    sb.append(searchText.toString().substring(i, i + 1));
                }
            }
            // sqlEscapeString wraps the pattern in single quotes and doubles any quote inside it.
            // A % or _ typed by the user still acts as a LIKE wildcard.
            searchField = "userName like " + DatabaseUtils.sqlEscapeString("%" + sb.toString() + "%");
        }
        return searchField;
    }

    public void updatePatient(Customer customer) {
        // The pinyin columns are recomputed from the name, so pinyin search follows an edited
        // name. The split result is read as full spelling, short form and first letter at indexes
        // 0, 1 and 2.
        String[] namePinyins = NameSplitter.split(customer.getUserName());
        customer.setNameSpell(namePinyins[0]);
        customer.setShortPinyin(namePinyins[1]);
        customer.setFirstLetter(namePinyins[2]);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Only these columns are written, so status, triageTime, patientCode and the other columns
        // keep their stored values.
        ContentValues cv = new ContentValues();
        cv.put("patientId", customer.getPatientId());
        cv.put("userName", customer.getUserName());
        cv.put("userBirth", customer.getUserBirth());
        cv.put("userSex", customer.getUserSex());
        cv.put("homeTel", customer.getHomeTel());
        cv.put("userMobile", customer.getUserMobi());
        cv.put("pinyin", customer.getNameSpell());
        cv.put("shortPinYin", customer.getShortPinyin());
        cv.put("firstLetter", customer.getFirstLetter());
        cv.put("updateTime", customer.getModifyTime());
        cv.put("patientTagIds", customer.getPatientTagIds());
        cv.put("localCreateTime", customer.getCreateTime());
        cv.put("remark", customer.getRemark());
        Logger.log("CustomerDao", "数据库中修改的数据" + customer.toString());
        // No row changes if the patientId is absent, because unlike savePatient this never
        // inserts.
        db.update("patientInfo", cv, "patientId=" + customer.getPatientId(), null);
        db.close();
    }

    private ContentValues toContentValues(Customer customer) {
        // Maps every Customer field the table holds, including status and triageTime, for the
        // full-row replace used by savePatient and replaceAllPatients.
        ContentValues cv = new ContentValues();
        cv.put("patientId", customer.getPatientId());
        cv.put("patientCode", customer.getPatientCode());
        cv.put("homeTel", customer.getHomeTel());
        cv.put("userId", customer.getUserId());
        cv.put("userQq", customer.getUserQq());
        cv.put("userBirth", customer.getUserBirth());
        cv.put("userLogo", customer.getUserLogo());
        cv.put("userSex", customer.getUserSex());
        cv.put("homeAdd", customer.getHomeAdd());
        cv.put("userArea", customer.getUserArea());
        cv.put("userMail", customer.getUserMail());
        cv.put("userMobile", customer.getUserMobi());
        cv.put("userStatus", customer.getUserStatus());
        cv.put("userNick", customer.getUserNick());
        cv.put("userName", customer.getUserName());
        cv.put("userType", customer.getUserType());
        cv.put("bloodType", customer.getBloodType());
        cv.put("medicalCard", customer.getMedicalCard());
        cv.put("healthInsurance_card", customer.getHealthInsuranceCard());
        cv.put("allergicHistory", customer.getAllergicHistory());
        cv.put("patientSource", customer.getPatientSource());
        cv.put("companyAdd", customer.getCompanyAdd());
        cv.put("pinyin", customer.getNameSpell());
        cv.put("firstLetter", customer.getFirstLetter());
        cv.put("shortPinYin", customer.getShortPinyin());
        cv.put("patientTagIds", customer.getPatientTagIds());
        cv.put("triageTime", customer.getTriageTime());
        cv.put("updateTime", customer.getModifyTime());
        cv.put("localCreateTime", customer.getCreateTime());
        cv.put("status", customer.getStatus());
        cv.put("remark", customer.getRemark());
        return cv;
    }

    public Customer getPatient(int patientId) {
        // When no row has the id, a blank Customer is returned rather than null, so callers must
        // check its fields to detect absence.
        Customer customer = new Customer();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("patientInfo", null, "patientId=" + patientId, null, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        customer.setPatientId(cursor.getInt(cursor.getColumnIndex("patientId")));
                        customer.setUserLogo(cursor.getString(cursor.getColumnIndex("userLogo")));
                        customer.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
                        customer.setUserNick(cursor.getString(cursor.getColumnIndex("userNick")));
                        customer.setUserSex(cursor.getString(cursor.getColumnIndex("userSex")));
                        customer.setUserBirth(cursor.getString(cursor.getColumnIndex("userBirth")));
                        customer.setUserMobi(cursor.getString(cursor.getColumnIndex("userMobile")));
                        customer.setHomeTel(cursor.getString(cursor.getColumnIndex("homeTel")));
                        customer.setPatientTagIds(cursor.getString(cursor.getColumnIndex("patientTagIds")));
                        customer.setUserMobi(cursor.getString(cursor.getColumnIndex("userMobile")));
                        customer.setPatientCode(cursor.getString(cursor.getColumnIndex("patientCode")));
                        customer.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                        // Runs after setPatientTagIds because it is given the tag string just read
                        // from the row.
                        customer.splitTagIds(customer.getPatientTagIds());
                    }
                }
            }
            return customer;
        } finally {
            if (cursor != null) {
                cursor.close();

            }
            db.close();
        }

    }
}
