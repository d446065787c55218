/*
 * Stores individual private messages in the personLetterDetail table and reads one user's thread
 * back oldest first. Writes go through replace, either one message with saveDetail or a
 * transactional batch with saveAll. getByUser splits a message that carries a resource URL into
 * separate image and text items. Every method opens and closes its own database handle.
 */
package com.tc.dragonwell.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tc.dragonwell.db.DatabaseHelper;
import com.tc.dragonwell.model.PersonLetterDetail;
import com.tc.dragonwell.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信明细表
 */
public class PersonLetterDetailDao {

	private static PersonLetterDetailDao instance;
	public DatabaseHelper dbHelper;

	private PersonLetterDetailDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	public static PersonLetterDetailDao getInstance(Context context) {
		return instance == null ? new PersonLetterDetailDao(context)
				: instance;
	}

	private ContentValues toContentValues(PersonLetterDetail value) {
		ContentValues values = new ContentValues();
		values.put("userId", value.getUserId());
		values.put("msgSenderId", value.getMsgSenderId());// 发送用户id
		values.put("msgSenderLogo", value.getMsgSenderLogo());// 头像
		values.put("msgSenderNick", value.getMsgSenderNick());
		values.put("privateMsgId", value.getPrivateMsgId());
		values.put("msgContent", value.getMsgContent());// 私信内容
		// Column names differ from the getters here: msgFlag takes getMsgLabel and resourceFlag
		// takes getResourceLabel.
		values.put("msgFlag", value.getMsgLabel());
		values.put("msgStatus", value.getMsgStatus());// 已经阅读状态
		values.put("resourceFlag", value.getResourceLabel());
		values.put("resourceId", value.getResourceId());
		values.put("resourceUrl", value.getResourceUrl());
		values.put("createTime", value.getCreateTime());
		return values;
	}

	public long getEarliestCreateTime() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("personLetterDetail",
				new String[] { "createTime" }, null, null,
				null, null, "createTime ASC");
		long result = 0;
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					// Unlike the modifyTime bounds in PersonLetterDao, this value is returned
					// unadjusted; an empty table gives 0.
					result = cursor.getLong(0);// 取第一个字段
				}
			}
			cursor.close();
		}
		db.close();
		return result;
	}

	public synchronized long saveDetail(PersonLetterDetail data) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// replace returns the row ID written, or -1 on an error.
		long result = db.replace("personLetterDetail", null,
				toContentValues(data));
		db.close();
		return result;
	}

	public List getByUser(int userId) {
		List list = new ArrayList();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("personLetterDetail", null,
				"userId=" + userId, null, null, null,
				"createTime ASC");
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				PersonLetterDetail item = new PersonLetterDetail(cursor);
				// A row with a resource URL yields two items: first a copy with its text emptied,
				// then the original with its URL emptied. A row with text "hi" and URL "a.jpg"
				// becomes {"", "a.jpg"} followed by {"hi", ""}. A row without a URL stays a single
				// item.
				if (!TextUtils.isEmpty(item.getResourceUrl())) {
					PersonLetterDetail copy = item.copy();
					copy.setMsgContent("");
					list.add(copy);// 私信内容和图片是分开2个item,文字是一个，图片是一个
					item.setResourceUrl("");
				}
				list.add(item);
				cursor.moveToNext();
			}
			cursor.close();
		}
		db.close();
		return list;
	}

	public synchronized void saveAll(List data) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		try {
			db.beginTransaction();
			for (int i = 0; i < data.size(); i++) {
				Logger.log("PersonLetterDetailDao",
						((PersonLetterDetail) data.get(i)).toString());
				db.replace("personLetterDetail", null,
						toContentValues((PersonLetterDetail) data.get(i)));
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

}
