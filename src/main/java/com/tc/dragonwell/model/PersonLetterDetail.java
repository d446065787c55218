/*
 * Holds one private message between a sender and a receiver, filled from a JSON list element, from
 * a full response string or from a database row. Only the row constructor sets iconRes, a layout
 * id; both JSON constructors leave it 0. The two JSON constructors read the nicknames from
 * different keys, and the row constructor reads the labels from differently named columns.
 */
package com.tc.dragonwell.model;

import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

import com.tc.dragonwell.api.ApiResponse;
import com.tc.dragonwell.util.DateUtil;

public class PersonLetterDetail extends ApiResponse implements Cloneable {

	/**
	 * The viewing user's id: taken from the caller for JSON input and from the userId column for
	 * rows. The row constructor compares it with msgSenderId to choose iconRes.
	 */
	int userId;
	int msgReceiverId;
	String msgReceiverNick;
	String msgReceiverLogo;
	int msgSenderId;
	String msgSenderNick;
	String msgSenderLogo;
	String resourceUrl;
	int msgStatus;
	int privateMsgId;
	int resourceId;
	String msgLabel;
	String msgContent;
	String resourceLabel;
	long createTime;
	// resource id, chosen by whether the stored user is the sender
	long iconRes;
	/**
	 * Set by both JSON constructors, but the row constructor never reads it and no getter returns
	 * it.
	 */
	long modifyTime;
	
	
	/**
	 * Leaves every field 0 or null. setResourceUrl and setMsgContent are the only setters for
	 * filling it afterwards.
	 */
	public PersonLetterDetail() {
	}

	public void setResourceUrl(String resourceUrl) {
		this.resourceUrl = resourceUrl;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public long getIconRes() {
		return iconRes;
	}
	/**
	 * Reads the nicknames from the msgReceiverNick and msgSenderNick keys, and parses both times
	 * from "yyyy-MM-dd HH:mm:ss" text.
	 */
	public PersonLetterDetail(JSONObject jsonObject, int userId) {
		this.userId = userId;
		this.msgReceiverId = getInt("msgReceiverId", jsonObject);
		this.msgReceiverNick = getString("msgReceiverNick", jsonObject);
		this.msgReceiverLogo = getString("msgReceiverLogo", jsonObject);
		this.msgSenderId = getInt("msgSenderId", jsonObject);
		this.msgSenderNick = getString("msgSenderNick", jsonObject);
		this.msgSenderLogo = getString("msgSenderLogo", jsonObject);

		this.resourceUrl = getString("resourceUrl", jsonObject);
		this.msgStatus = getInt("msgStatus", jsonObject);
		this.privateMsgId = getInt("privateMsgId", jsonObject);
		this.resourceId = getInt("resourceId", jsonObject);
		this.msgLabel = getString("msgLabel", jsonObject);
		this.msgContent = getString("msgContent", jsonObject);
		this.resourceLabel = getString("resourceLabel", jsonObject);
		this.createTime = DateUtil.parse(getString("createTime", jsonObject),
				"yyyy-MM-dd HH:mm:ss");
		this.modifyTime = DateUtil.parse(getString("modifyTime", jsonObject),
				"yyyy-MM-dd HH:mm:ss");

	}

	public PersonLetterDetail(String bizObject, int userId)
			throws JSONException {
		// The superclass gets 0 and bizData is cast to a JSONObject. Malformed text throws
		// JSONException.
		super(new JSONObject(bizObject), 0);
		JSONObject obj = (JSONObject) bizData;
		this.userId = userId;
		this.msgReceiverId = getInt("msgReceiverId", obj);
		// In this payload the receiver nickname is under followUser and the sender nickname under
		// userSelf.
		this.msgReceiverNick = getString("followUser", obj);
		this.msgReceiverLogo = getString("msgReceiverLogo", obj);
		this.msgSenderId = getInt("msgSenderId", obj);
		this.msgSenderNick = getString("userSelf", obj);
		this.msgSenderLogo = getString("msgSenderLogo", obj);

		this.resourceUrl = getString("resourceUrl", obj);
		this.msgStatus = getInt("msgStatus", obj);
		this.privateMsgId = getInt("privateMsgId", obj);
		this.resourceId = getInt("resourceId", obj);
		this.msgLabel = getString("msgLabel", obj);
		this.msgContent = getString("msgContent", obj);
		this.resourceLabel = getString("resourceLabel", obj);
		this.createTime = DateUtil.parse(getString("createTime", obj),
				"yyyy-MM-dd HH:mm:ss");
		this.modifyTime = DateUtil.parse(getString("modifyTime", obj),
				"yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * Times come as stored longs, and modifyTime is not read, so it stays 0.
	 */
	public PersonLetterDetail(Cursor c) {
		this.userId = c.getInt(c.getColumnIndex("userId"));
		this.msgReceiverId = c.getInt(c
				.getColumnIndex("msgReceiverId"));
		this.msgReceiverNick = c.getString(c
				.getColumnIndex("msgReceiverNick"));
		this.msgReceiverLogo = c.getString(c
				.getColumnIndex("msgReceiverLogo"));
		this.msgSenderId = c.getInt(c
				.getColumnIndex("msgSenderId"));
		this.msgSenderNick = c.getString(c
				.getColumnIndex("msgSenderNick"));
		this.msgSenderLogo = c.getString(c
				.getColumnIndex("msgSenderLogo"));
		this.resourceUrl = c.getString(c
				.getColumnIndex("resourceUrl"));
		this.msgStatus = c.getInt(c
				.getColumnIndex("msgStatus"));
		this.privateMsgId = c.getInt(c
				.getColumnIndex("privateMsgId"));
		this.resourceId = c.getInt(c
				.getColumnIndex("resourceId"));
		// The msgFlag and resourceFlag columns feed msgLabel and resourceLabel.
		this.msgLabel = c.getString(c
				.getColumnIndex("msgFlag"));
		this.msgContent = c.getString(c
				.getColumnIndex("msgContent"));
		this.resourceLabel = c.getString(c
				.getColumnIndex("resourceFlag"));
		this.createTime = c.getLong(c
				.getColumnIndex("createTime"));

		// Example: a stored userId of 5 with msgSenderId 5 selects letterlist_row; any other
		// sender selects letterlist_row_right.
		if (msgSenderId == userId) {
			this.iconRes = com.tc.dragonwell.R.layout.letterlist_row;
		} else {
			this.iconRes = com.tc.dragonwell.R.layout.letterlist_row_right;
		}

	}

	public Object clone() {
		return copy();
	}

	public int getUserId() {
		return userId;
	}

	public String getMsgSenderLogo() {
		return msgSenderLogo;
	}

	public String getResourceLabel() {
		return resourceLabel;
	}

	public String getMsgSenderNick() {
		return msgSenderNick;
	}

	public String getResourceUrl() {
		return resourceUrl;
	}

	public int getMsgStatus() {
		return msgStatus;
	}

	public int getPrivateMsgId() {
		return privateMsgId;
	}

	public int getResourceId() {
		return resourceId;
	}

	public String getMsgLabel() {
		return msgLabel;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public int getMsgSenderId() {
		return msgSenderId;
	}

	public long getCreateTime() {
		return createTime;
	}

	/**
	 * On CloneNotSupportedException the trace is printed and null is returned, so clone() may
	 * return null too.
	 */
	public PersonLetterDetail copy() {
		PersonLetterDetail copy = null;

		try {
			copy = (PersonLetterDetail) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		return copy;
	}

	/**
	 * Leaves out userId, privateMsgId, iconRes and modifyTime.
	 */
	@Override
	public String toString() {
		return "PersonLetterDetail{" + "msgReceiverId='" + msgReceiverId
				+ "', " + "msgReceiverNick='" + msgReceiverNick + "', "
				+ "msgReceiverLogo='" + msgReceiverLogo + "', "
				+ "msgSenderId='" + msgSenderId + "', " + "msgSenderNick='"
				+ msgSenderNick + "', " + "msgSenderLogo='" + msgSenderLogo
				+ "', " + "resourceId='" + resourceId + "', "
				+ "resourceLabel='" + resourceLabel + "', " + "msgLabel='"
				+ msgLabel + "', " + "createTime='" + createTime + "', "
				+ "resourceLabel='" + resourceLabel + "', " + "msgContent='"
				+ msgContent + "', " + "resourceUrl='" + resourceUrl + "', "
				+ "msgStatus='" + msgStatus + "', " + "'}";
	}

}
