/*
 * Holds one message of a consultation thread, built from a JSON list element, from a full response
 * string or from a database row. Each constructor picks a layout resource id by comparing the
 * viewer's id with fromUserId. fromConsult splits a MsgConsult into one text message followed by
 * one message per picture URL. copy and clone both go through super.clone.
 */
package com.tc.dragonwell.model;

import android.database.Cursor;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.tc.dragonwell.R;
import com.tc.dragonwell.api.ApiResponse;
import com.tc.dragonwell.util.DateUtil;

public class MsgConsultDetail extends ApiResponse implements Serializable,
		Cloneable {

	/**
	 * Only the Cursor constructor sets this field. The JSON constructors use their myUserId
	 * argument just for the layout choice and leave this 0.
	 */
	int myUserId;
	int fromUserId;
	int toUserId;
	String consultContent;
	String pictureLabel;
	int commentId;
	int answerId;
	int type;
	String fromUserNick;
	String fromUserLogo;
	String toUserNick;
	String pictureURLs;
	/**
	 * The JSON constructors parse this from "yyyy-MM-dd HH:mm:ss" text with DateUtil, while the
	 * Cursor constructor reads the stored long as is.
	 */
	long modifyTime;
	/**
	 * The JSON payload is not read for this value. The JSON-object constructor takes it from its
	 * caller, the Cursor constructor reads the consultId column, and the string constructor leaves
	 * it 0.
	 */
	int consultId;
	
	public void setConsultId(int consultId) {
		this.consultId = consultId;
	}



	public void setModifyTime(long modifyTime) {
		this.modifyTime = modifyTime;
	}



	public void setConsultContent(String consultContent) {
		this.consultContent = consultContent;
	}



	public void setFromUserId(int fromUserId) {
		this.fromUserId = fromUserId;
	}



	public void setIconRes(long iconRes) {
		this.iconRes = iconRes;
	}


	public void setFromUserNick(String fromUserNick) {
		this.fromUserNick = fromUserNick;
	}


	public int getConsultId() {
		return consultId;
	}

	public void setToUserId(int toUserId) {
		this.toUserId = toUserId;
	}



	public void setFromUserLogo(String fromUserLogo) {
		this.fromUserLogo = fromUserLogo;
	}

	public void setToUserNick(String toUserNick) {
		this.toUserNick = toUserNick;
	}

	// resource id, chosen by whether the current user is the sender
	long iconRes;

	public Object clone() {
		return copy();
	}

	public MsgConsultDetail() {}
	
	/**
	 * Builds one element of a list response; every element of the same list gets the caller's
	 * consultId.
	 */
	public MsgConsultDetail(JSONObject jsonObject, int myUserId, int consultId) {
		this.consultId = consultId;
		this.fromUserId = getInt("fromUserId", jsonObject);
		this.toUserId = getInt("toUserId", jsonObject);
		this.consultContent = getString("consultContent", jsonObject);
		this.pictureLabel = getString("pictureLabel", jsonObject);
		this.commentId = getInt("commentId", jsonObject);
		this.answerId = getInt("answerId", jsonObject);
		this.type = getInt("type", jsonObject);
		this.fromUserNick = getString("fromUserNick", jsonObject);
		this.fromUserLogo = getString("fromUserLogo", jsonObject);
		this.toUserNick = getString("toUserNick", jsonObject);
		this.pictureURLs = getString("pictureURLs", jsonObject);
		this.modifyTime = DateUtil.parse(getString("modifyTime", jsonObject),
				"yyyy-MM-dd HH:mm:ss");
		// Example: myUserId 7 and fromUserId 7 select consult_message_right; a fromUserId of 9
		// selects consult_message_left.
		if (myUserId == fromUserId) {
			this.iconRes = R.layout.consult_message_right;
		} else {
			this.iconRes = R.layout.consult_message_left;
		}

	}

	/**
	 * pictureLabel is read from a column named pictureFlag. The other columns keep the field
	 * names, so the table must use exactly these names.
	 */
	public MsgConsultDetail(Cursor c, int myUserId) {
		this.myUserId = myUserId;
		this.fromUserId = c.getInt(c.getColumnIndex("fromUserId"));
		this.toUserId = c.getInt(c.getColumnIndex("toUserId"));
		this.consultContent = c.getString(c
				.getColumnIndex("consultContent"));
		this.pictureLabel = c.getString(c
				.getColumnIndex("pictureFlag"));
		this.commentId = c.getInt(c.getColumnIndex("commentId"));
		this.answerId = c.getInt(c.getColumnIndex("answerId"));
		this.consultId = c.getInt(c
				.getColumnIndex("consultId"));
		this.type = c.getInt(c.getColumnIndex("type"));
		this.fromUserNick = c.getString(c
				.getColumnIndex("fromUserNick"));
		this.fromUserLogo = c.getString(c
				.getColumnIndex("fromUserLogo"));
		this.toUserNick = c.getString(c.getColumnIndex("toUserNick"));
		this.pictureURLs = c.getString(c.getColumnIndex("pictureURLs"));
		this.modifyTime = c.getLong(c
				.getColumnIndex("modifyTime"));
		if (myUserId == fromUserId) {
			this.iconRes = R.layout.consult_message_right;
		} else {
			this.iconRes = R.layout.consult_message_left;
		}
	}

	public MsgConsultDetail(String bizObject, int myUserId)
			throws JSONException {
		// The superclass gets 0 here and bizData is then cast to a JSONObject, whereas the list
		// classes pass 1 and cast it to a JSONArray. Malformed text makes the JSONObject
		// constructor throw JSONException.
		super(new JSONObject(bizObject), 0);
		JSONObject obj = (JSONObject) bizData;
		this.fromUserId = getInt("fromUserId", obj);
		this.toUserId = getInt("toUserId", obj);
		this.consultContent = getString("consultContent", obj);
		this.pictureLabel = getString("pictureLabel", obj);
		this.commentId = getInt("commentId", obj);
		this.answerId = getInt("answerId", obj);
		this.type = getInt("type", obj);
		this.fromUserNick = getString("fromUserNick", obj);
		this.fromUserLogo = getString("fromUserLogo", obj);
		this.toUserNick = getString("toUserNick", obj);
		this.pictureURLs = getString("pictureURLs", obj);
		this.modifyTime = DateUtil.parse(getString("modifyTime", obj),
				"yyyy-MM-dd HH:mm:ss");

		if (myUserId == fromUserId) {
			this.iconRes = R.layout.consult_message_right;
		} else {
			this.iconRes = R.layout.consult_message_left;
		}
	}

	public String getConsultContent() {
		return consultContent;
	}

	public String getPictureLabel() {
		return pictureLabel;
	}

	public int getCommentId() {
		return commentId;
	}

	public int getAnswerId() {
		return answerId;
	}

	public int getType() {
		return type;
	}

	public String getFromUserNick() {
		return fromUserNick;
	}

	public String getFromUserLogo() {
		return fromUserLogo;
	}

	public String getToUserNick() {
		return toUserNick;
	}

	public String getPictureURLs() {
		return pictureURLs;
	}

	public long getModifyTime() {
		return modifyTime;
	}

	public long getIconRes() {
		return iconRes;
	}

	public int getFromUserId() {
		return fromUserId;
	}

	public int getToUserId() {
		return toUserId;
	}

	public void setAnswerId(int answerId) {
		this.answerId = answerId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setPictureURLs(String pictureURLs) {
		this.pictureURLs = pictureURLs;
	}

	/**
	 * On CloneNotSupportedException the stack trace is printed and null is returned, so clone()
	 * can also return null.
	 */
	public MsgConsultDetail copy() {
		MsgConsultDetail copy = null;

		try {
			copy = (MsgConsultDetail) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		return copy;
	}

	/**
	 * Neither reads nor changes this instance. The first item's text is the content, a newline,
	 * then the complement. Each picture item carries only its URL plus the sender, logo and time.
	 * Example: pictureURLs "a.jpg;b.jpg" gives three items: the text, a.jpg, then b.jpg.
	 */
	public List fromConsult(MsgConsult consult, int myUserId) {
		List list = new ArrayList();
		MsgConsultDetail mcd = new MsgConsultDetail();
		mcd.setConsultContent(consult.getConsultContent() + "\n"
				+ consult.getConsultContentComplement());
		mcd.setModifyTime(consult.getModifyTime());
		mcd.setFromUserNick(consult.getUserNick());
		mcd.setFromUserLogo(consult.getUserLogo());
		mcd.setFromUserId(consult.getUserId());
		if (consult.getUserId() == myUserId) {
			mcd.setIconRes(R.layout.consult_message_right);
		} else {
			mcd.setIconRes(R.layout.consult_message_left);
		}
		list.add(mcd);
		// TextUtils.isEmpty is true for null and "", so a consult without pictures yields a
		// single-item list.
		if (!TextUtils.isEmpty(consult.getPictureURLs())) {
			// split drops trailing empty pieces, so "a.jpg;" gives one picture item, but
			// "a.jpg;;b.jpg" gives a middle item whose URL is "".
			String strs[] = consult.getPictureURLs().split(";");
			for (int i = 0; i < strs.length; i++) {
				mcd = new MsgConsultDetail();
				mcd.setModifyTime(consult.getModifyTime());
				mcd.setPictureURLs(strs[i]);
				mcd.setFromUserLogo(consult.getUserLogo());
				mcd.setFromUserNick(consult.getUserNick());
				mcd.setFromUserId(consult.getUserId());
				if (consult.getUserId() == myUserId) {
					mcd.setIconRes(R.layout.consult_message_right);
				} else {
					mcd.setIconRes(R.layout.consult_message_left);
				}
				list.add(mcd);
			}
		}

		return list;
	}

	/**
	 * Leaves out consultId and iconRes.
	 */
	@Override
	public String toString() {
		return "MsgConsultDetail{" + "myUserId='" + myUserId + "', "
				+ "fromUserId='" + fromUserId + "', " + "toUserId='"
				+ toUserId + "', " + "consultContent='" + consultContent + "', "
				+ "pictureLabel='" + pictureLabel + "', " + "commentId='"
				+ commentId + "', " + "answerId='" + answerId + "', "
				+ "type='" + type + "', " + "fromUserNick='" + fromUserNick
				+ "', " + "fromUserLogo='" + fromUserLogo + "', "
				+ "toUserNick='" + toUserNick + "', " + "pictureURLs='"
				+ pictureURLs + "', " + "modifyTime='" + modifyTime + "', "
				+ "'}";
	}

}
