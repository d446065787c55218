/*
 * Summarizes one private-message conversation entry, built from a JSON object or from a database
 * row and read through getters. The JSON path fills every field and counts the entry as one unread
 * message. The row path fills only the user, the times, the content and a stored unread count.
 */
package com.tc.dragonwell.model;

import android.database.Cursor;

import org.json.JSONObject;

import com.tc.dragonwell.api.ApiResponse;
import com.tc.dragonwell.util.DateUtil;

public class PersonLetter extends ApiResponse {

	int userId;
	String userNick;
	int privateMsgId;
	int resourceId;
	String userLogo;
	String msgLabel;
	long modifyTime;
	long createTime;
	String resourceLabel;
	String msgContent;
	String resourceUrl;
	int msgStatus;
	int unreadCount;

	public PersonLetter(JSONObject jsonObject) {
		this.userId = getInt("userId", jsonObject);
		this.userNick = getString("userNick", jsonObject);
		this.privateMsgId = getInt("privateMsgId", jsonObject);
		this.resourceId = getInt("resourceId", jsonObject);
		this.userLogo = getString("userLogo", jsonObject);
		this.msgLabel = getString("msgLabel", jsonObject);
		// Both times are parsed by DateUtil from "yyyy-MM-dd HH:mm:ss" text into longs.
		this.modifyTime = DateUtil.parse(getString("modifyTime", jsonObject),
				"yyyy-MM-dd HH:mm:ss");
		this.createTime = DateUtil.parse(getString("createTime", jsonObject),
				"yyyy-MM-dd HH:mm:ss");
		this.resourceLabel = getString("resourceLabel", jsonObject);
		this.msgContent = getString("msgContent", jsonObject);
		this.resourceUrl = getString("resourceUrl", jsonObject);
		this.msgStatus = getInt("msgStatus", jsonObject);
		// Always 1 for JSON input, whatever the payload holds; rows bring their own count.
		this.unreadCount = 1;

	}

	/**
	 * Reads seven columns, with times taken as stored longs. For rows, privateMsgId, resourceId
	 * and msgStatus stay 0, and msgLabel, resourceLabel and resourceUrl stay null.
	 */
	public PersonLetter(Cursor c) {
		this.userId = c.getInt(c.getColumnIndex("userId"));
		this.userNick = c.getString(c
				.getColumnIndex("userNick"));
		this.userLogo = c.getString(c
				.getColumnIndex("userLogo"));
		this.createTime = c.getLong(c
				.getColumnIndex("createTime"));
		this.modifyTime = c.getLong(c
				.getColumnIndex("modifyTime"));
		this.unreadCount = c.getInt(c
				.getColumnIndex("unreadCount"));
		this.msgContent = c.getString(c
				.getColumnIndex("msgContent"));

	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserNick() {
		return userNick;
	}

	public int getPrivateMsgId() {
		return privateMsgId;
	}

	public int getResourceId() {
		return resourceId;
	}

	public String getUserLogo() {
		return userLogo;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public String getResourceUrl() {
		return resourceUrl;
	}

	public long getModifyTime() {
		return modifyTime;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getMsgStatus() {
		return msgStatus;
	}

	/**
	 * Leaves out unreadCount.
	 */
	@Override
	public String toString() {
		return "PersonLetter{" + "userId='" + userId + "', " + "userNick='"
				+ userNick + "', " + "privateMsgId='" + privateMsgId + "', "
				+ "resourceId='" + resourceId + "', " + "userLogo='" + userLogo
				+ "', " + "msgLabel='" + msgLabel + "', " + "modifyTime='"
				+ modifyTime + "', " + "createTime='" + createTime + "', "
				+ "resourceLabel='" + resourceLabel + "', " + "msgContent='"
				+ msgContent + "', " + "resourceUrl='" + resourceUrl + "', "
				+ "msgStatus='" + msgStatus + "', " + "'}";
	}

}
