/*
 * Reads a three-level area hierarchy from the t_area table, where a row's level is the length of
 * its area_code (3, 6 or 9 digits) and a child's code begins with its parent's code. Callers first
 * get names at one level and then pass a chosen name back to fetch the next level. For that reason
 * each child lookup first resolves the name to a code and then prefix-matches the longer codes.
 * Every method opens a readable database from the shared DatabaseHelper and closes it before
 * returning, so no connection outlives a call.
 */
package com.tc.dragonwell.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tc.dragonwell.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class AreaDao {
    public DatabaseHelper dbHelper;
    public AreaDao(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }


    // Top-level areas have three-digit codes
    public List getAreaNames() {
        List areaNames = new ArrayList();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Only names are returned, so callers must map a chosen name back to a code through
        // getRegionId or the lookups below.
        Cursor cursor = db.query("t_area", new String[]{"area_cname"}, "length(area_code)==3", null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    areaNames.add(cursor.getString(cursor.getColumnIndex("area_cname")));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        db.close();
        return areaNames;
    }

    /**
     * These aliases only shift the naming: a province name yields six-digit entries and a city
     * name yields nine-digit entries, with no query logic of their own.
     */
    public List getCities(String province) { return getDistrictNames(province); }
    public List getDistricts(String city) { return getStreetNames(city); }

    // Child entries have six-digit codes starting with the parent's code
    public List getDistrictNames(String areaName) {
        List districtsName = new ArrayList();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The name is bound as a LIKE pattern without wildcards, so it must match the whole name,
        // ignoring ASCII case in SQLite. When several rows match, the loop keeps overwriting
        // areaCode and the last row's code wins.
        Cursor cursor = db.query("t_area", new String[]{"area_code"}, "area_cname like ?", new String[]{String.valueOf(areaName)}, null, null, null);
        String areaCode = null;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    areaCode = cursor.getString(cursor.getColumnIndex("area_code"));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        // Example: if the parent resolves to "110", the pattern "110%" plus the length check
        // returns names for codes such as "110101", but not "110" itself or the nine-digit codes
        // under it.
        Cursor districtsCursor = db.query("t_area", new String[]{"area_cname"}, "length(area_code)==6 AND area_code like ?", new String[]{areaCode + "%"}, null, null, null);
        if (districtsCursor != null) {
            if (districtsCursor.getCount() > 0) {
                districtsCursor.moveToFirst();
                while (!districtsCursor.isAfterLast()) {
                    districtsName.add(districtsCursor.getString(districtsCursor.getColumnIndex("area_cname")));
                    districtsCursor.moveToNext();
                }
            }
            districtsCursor.close();
        }
        db.close();
        return districtsName;
    }
    // Child entries have nine-digit codes starting with the parent's code
    public List getStreetNames(String districtName) {
        List streetNames = new ArrayList();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String districtCode = null;
        // As in getDistrictNames, the whole name must match and the last matching row's code is
        // the one kept.
        Cursor districtCursor = db.query("t_area", new String[]{"area_code"}, "area_cname like ?", new String[]{String.valueOf(districtName)}, null, null, null);
        if (districtCursor != null) {
            if (districtCursor.getCount() > 0) {
                districtCursor.moveToFirst();
                while (!districtCursor.isAfterLast()) {
                    districtCode = districtCursor.getString(districtCursor.getColumnIndex("area_code"));
                    districtCursor.moveToNext();

                }
            }
            districtCursor.close();
        }
        // Example: district code "110101" gives the pattern "110101%", which selects nine-digit
        // codes such as "110101001".
        Cursor streetsCursor = db.query("t_area", new String[]{"area_cname"}, "length(area_code)==9 AND area_code like ?", new String[]{districtCode + "%"}, null, null, null);
        if (streetsCursor != null) {
            if (streetsCursor.getCount() > 0) {
                streetsCursor.moveToFirst();
                while (!streetsCursor.isAfterLast()) {
                    streetNames.add(streetsCursor.getString(streetsCursor.getColumnIndex("area_cname")));
                    streetsCursor.moveToNext();
                }
            }
            streetsCursor.close();
        }
        db.close();
        return streetNames;
    }

    public String getRegionId(String areaName) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Unlike the child lookups, the name is used as a prefix pattern, so "Bei" matches any
        // name starting with it. Only the first returned row is read, and with no ORDER BY SQLite
        // decides which row that is. Returns null when nothing matches.
        Cursor cursor = db.query("t_area", new String[]{"area_code"}, "area_cname like ?", new String[]{areaName + "%"}, null, null, null);
        String areaCode = null;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                areaCode = cursor.getString(cursor.getColumnIndex("area_code"));
            }
            cursor.close();
        }
        db.close();
        return areaCode;
    }
}
