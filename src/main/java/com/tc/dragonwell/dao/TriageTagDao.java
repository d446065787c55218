/*
 * Persists TriageType values to the "triageTag" table as itemId, itemValue and status. deleteAll
 * removes every row and reports how many went, and saveAll writes a list with insert-or-replace
 * inside one transaction. An instance comes from getInstance or the public constructor.
 */
package com.tc.dragonwell.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tc.dragonwell.db.DatabaseHelper;
import com.tc.dragonwell.model.TriageType;

import java.util.List;

public class TriageTagDao {
    
    /**
     * Only getInstance assigns this; the public constructor can still make separate instances.
     */
    private static TriageTagDao instance;
    public DatabaseHelper dbHelper;

    public TriageTagDao(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    private ContentValues toContentValues(TriageType info) {
        ContentValues values = new ContentValues();
        values.put("itemId", info.getItemId());
        values.put("itemValue", info.getItemValue());
        values.put("status", info.getStatus());

        return values;
    }

    public static TriageTagDao getInstance(Context context) {
        if (instance == null)
            instance = new TriageTagDao(context);
        return instance;
    }

    public int deleteAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rowCount = db.delete("triageTag", null, null);
        db.close();
        return rowCount;
    }
    /**
     * If an element is not a TriageType, or the list is null, the exception is printed, the
     * transaction is never marked successful, and endTransaction rolls back every replace.
     */
    public synchronized  void saveAll(List objs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            TriageType info;
            db.beginTransaction();
            for (int i = 0; i < objs.size(); i++) {
                info = (TriageType)objs.get(i);
                db.replace("triageTag", null, toContentValues(info));
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }

        db.endTransaction();
        db.close();

    }
}
