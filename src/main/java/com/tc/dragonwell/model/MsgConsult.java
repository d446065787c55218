/*
 * Holds one consultation message for a list, filled either from a JSON object or from a local
 * database row, and read afterwards only through getters and toString. The JSON constructor parses
 * the time strings with DateUtil and marks the message as one unread item. The Cursor constructor
 * reads thirteen stored columns, including the unreadCount and latestModifyTime values the
 * database keeps.
 */
package com.tc.dragonwell.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.tc.dragonwell.api.JsonUtils;
import com.tc.dragonwell.util.DateUtil;

import org.json.JSONObject;

public class MsgConsult extends JsonUtils {
    private int userId;
    private String userNick;
    private String userAccount;
    private String userLogo;
    private int consultId;
    private int topicId;
    private String consultContent;
    private String consultContentComplement;
    /**
     * Kept as text here, whereas Customer keeps its status as an int.
     */
    private String status;
    private long modifyTime;
    private long createTime;
    private String pictureLabel;
    /**
     * hotValue is read as a double, while concernNum and replyNum stay as text.
     */
    private double hotValue;
    private String concernNum;
    private String replyNum;
    /**
     * Stays 0 for JSON input when the text is empty, since only non-empty text is parsed.
     */
    private long latestModifyTime;
    /**
     * Set to 1 by the JSON constructor; only a database row can carry another count.
     */
    private int unreadCount;
    private String isHot;
    private String topicTitle;
    /**
     * All picture URLs in one string, stored as received with no splitting.
     */
    private String pictureURLs;

    /**
     * Leaves every field at its default; there are no setters, so such an instance keeps those
     * defaults.
     */
    public MsgConsult () {

    }

    /**
     * The cursor must be positioned on a row. userAccount, status, pictureLabel, hotValue,
     * concernNum, replyNum and isHot are not read here and stay at their defaults.
     */
    public MsgConsult (Cursor cursor) {
        userId = cursor.getInt(cursor.getColumnIndex("userId"));
        consultId = cursor.getInt(cursor.getColumnIndex("consultId"));
        topicId = cursor.getInt(cursor.getColumnIndex("topicId"));
        topicTitle = cursor.getString(cursor.getColumnIndex("topicTitle"));
        userNick = cursor.getString(cursor.getColumnIndex("userNick"));
        userLogo = cursor.getString(cursor.getColumnIndex("userLogo"));
        modifyTime = cursor.getLong(cursor.getColumnIndex("modifyTime"));
        createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
        consultContent = cursor.getString(cursor.getColumnIndex("consultContent"));
        pictureURLs = cursor.getString(cursor.getColumnIndex("pictureURLs"));
        consultContentComplement = cursor.getString(cursor.getColumnIndex("consultContentComplement"));
        unreadCount = cursor.getInt(cursor.getColumnIndex("unreadCount"));
        latestModifyTime = cursor.getLong(cursor.getColumnIndex("latestModifyTime"));
    }



    /**
     * Reads every field except unreadCount from its own key.
     */
    public MsgConsult(JSONObject jsonObject) {
        userId = getInt("userId", jsonObject);
        userNick = getString("userNick", jsonObject);
        userAccount = getString("userAccount", jsonObject);
        userLogo = getString("userLogo", jsonObject);
        consultId = getInt("consultId", jsonObject);
        topicId = getInt("topicId", jsonObject);
        consultContent = getString("consultContent", jsonObject);
        status = getString("status", jsonObject);
        modifyTime = DateUtil.parse(getString("modifyTime", jsonObject), "yyyy-MM-dd HH:mm:ss");
        createTime = DateUtil.parse(getString("createTime", jsonObject), "yyyy-MM-dd HH:mm:ss");
        // Checked with TextUtils.isEmpty first, so null or empty text is never passed to
        // DateUtil.parse, unlike modifyTime and createTime above.
        String latestModifyTimeText = getString("latestModifyTime", jsonObject);
        if (!TextUtils.isEmpty(latestModifyTimeText)) {
            latestModifyTime = DateUtil.parse(latestModifyTimeText, "yyyy-MM-dd HH:mm:ss");
        }


        pictureLabel = getString("pictureLabel", jsonObject);
        hotValue = getDouble("hotValue", jsonObject);
        concernNum = getString("concernNum", jsonObject);
        replyNum = getString("replyNum", jsonObject);
        consultContentComplement = getString("consultContentComplement", jsonObject);
        isHot = getString("isHot", jsonObject);
        topicTitle = getString("topicTitle", jsonObject);
        
       pictureURLs = (getString("pictureURLs", jsonObject));
        
        // Each consultation arriving from JSON counts as one unread item.
        unreadCount = 1;
    }

    public String getUserAccount() {
        return userAccount;
    }

    /**
     * 0 means no latest modify time was given.
     */
    public long getLatestModifyTime() {
        return latestModifyTime;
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

    public String getUserLogo() {
        return userLogo;
    }

    public int getConsultId() {
        return consultId;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getConsultContent() {
        return consultContent;
    }

    public String getStatus() {
        return status;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public double getHotValue() {
        return hotValue;
    }

    public String getConcernNum() {
        return concernNum;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public String getConsultContentComplement() {
        return consultContentComplement;
    }

    public String getIsHot() {
        return isHot;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getPictureURLs() {
        return pictureURLs;
    }

    /**
     * Leaves out userAccount and unreadCount and prints the other eighteen fields.
     */
    @Override
    public String toString() {
        return "MsgConsult{" +
                "userId='" + userId + '\'' +
                ", userNick='" + userNick + '\'' +
                ", userLogo='" + userLogo + '\'' +
                ", consultId='" + consultId + '\'' +
                ", topicId='" + topicId + '\'' +
                ", consultContent='" + consultContent + '\'' +
                ", status='" + status + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", pictureLabel='" + pictureLabel + '\'' +
                ", hotValue='" + hotValue + '\'' +
                ", concernNum='" + concernNum + '\'' +
                ", replyNum='" + replyNum + '\'' +
                ", latestModifyTime='" + latestModifyTime + '\'' +
                ", consultContentComplement='" + consultContentComplement + '\'' +
                ", isHot='" + isHot + '\'' +
                ", topicTitle='" + topicTitle + '\'' +
                ", pictureURLs='" + pictureURLs + '\'' +
                ", '}";
    }
}
