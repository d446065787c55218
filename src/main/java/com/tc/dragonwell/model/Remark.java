/*
 * Holds one remark record, built either from a JSON object in a server list or from a local
 * database cursor. The JSON path splits the combined remark string into localName, recordTime and
 * time, and parses the two timestamp strings into longs. The cursor paths read those parts from
 * separate columns and take the timestamps as stored longs. Setters let callers fill a new record
 * before it is stored, and getters expose every field except the raw remark and rowId.
 */
package com.tc.dragonwell.model;

import android.database.Cursor;

import com.tc.dragonwell.api.ApiResponse;
import com.tc.dragonwell.util.DateUtil;

import org.json.JSONObject;

public class Remark extends ApiResponse {

    private long resourceId;
    private String remark;
    private String localName;
    private String recordTime;
    private String time;
    private long userId;
    private String apiId;
    private long updateTime;
    private long createTime;
    private String resourceUrl;
    private int actionType;
    private int actionId;
    private String resourceName;
    /**
     * Database row id, set only by the cursor constructor when withRowId is true; it is 0
     * otherwise.
     */
    private int rowId;

    /**
     * Empty record for callers that fill its fields through the setters.
     */
    public Remark() {
    }

    /**
     * Reads every field from one server JSON object and keeps the raw remark text next to its
     * split parts.
     */
    public Remark(JSONObject json) {
        super();

        remark = getString("remark", json);

        // remark holds "localName,recordTime,time"
        String[] sa = remark.split(",");

        // split drops trailing empty strings, so fewer than three parts can come back. For
        // example, "n1,10:00,35" gives localName n1, recordTime 10:00 and time 35, while "n1" sets
        // only localName and leaves the other two null.
        if (sa.length >= 1) {
            localName = sa[0];
        }
        if (sa.length >= 2) {
            recordTime = sa[1];
        }
        if (sa.length >= 3) {
            time = sa[2];
        }

        userId = getLong("userId", json);
        apiId = getString("apiId", json);
        // Timestamps arrive as "yyyy-MM-dd HH:mm:ss" text and are stored as the long that
        // DateUtil.parse returns, the same kind of value the cursor constructors read.
        updateTime = DateUtil.parse(getString("updateTime", json), "yyyy-MM-dd HH:mm:ss");
        createTime = DateUtil.parse(getString("createTime", json), "yyyy-MM-dd HH:mm:ss");
        resourceUrl = getString("resourceUrl", json);
        actionType = getInt("actionType", json);
        actionId = getInt("actionId", json);
        resourceName = getString("resourceName", json);
        resourceId = getLong("resourceId", json);
    }

    /**
     * Reads a row whose id is in a resourceId column; remark and rowId are not read and stay null
     * and 0. getColumnIndex returns -1 for an absent column, so every column named here must be in
     * the query's projection.
     */
    public Remark(Cursor c) {

        resourceId = c.getLong(c.getColumnIndex("resourceId"));
        localName = c.getString(c.getColumnIndex("localName"));
        recordTime = c.getString(c.getColumnIndex("recordTime"));
        time = c.getString(c.getColumnIndex("time"));
        userId = c.getLong(c.getColumnIndex("userId"));
        apiId = c.getString(c.getColumnIndex("apiId"));
        updateTime = c.getLong(c.getColumnIndex("updateTime"));
        createTime = c.getLong(c.getColumnIndex("createTime"));
        resourceUrl = c.getString(c.getColumnIndex("resourceUrl"));
        actionType = c.getInt(c.getColumnIndex("actionType"));
        actionId = c.getInt(c.getColumnIndex("actionId"));
        resourceName = c.getString(c.getColumnIndex("resourceName"));
    }

    /**
     * Reads a row that has an _id column; in this case resourceId is taken from the reserveId
     * column, not from resourceId. When withRowId is false, nothing is read and every field keeps
     * its default.
     */
    public Remark(Cursor c, boolean withRowId) {

        if (withRowId) {
            rowId = c.getInt(c.getColumnIndex("_id"));
            resourceId = c.getLong(c.getColumnIndex("reserveId"));
            localName = c.getString(c.getColumnIndex("localName"));
            recordTime = c.getString(c.getColumnIndex("recordTime"));
            time = c.getString(c.getColumnIndex("time"));
            userId = c.getLong(c.getColumnIndex("userId"));
            apiId = c.getString(c.getColumnIndex("apiId"));
            updateTime = c.getLong(c.getColumnIndex("updateTime"));
            createTime = c.getLong(c.getColumnIndex("createTime"));
            resourceUrl = c.getString(c.getColumnIndex("resourceUrl"));
            actionType = c.getInt(c.getColumnIndex("actionType"));
            actionId = c.getInt(c.getColumnIndex("actionId"));
            resourceName = c.getString(c.getColumnIndex("resourceName"));
        }
    }

    public void setActionType(int actionType)
    {
        this.actionType = actionType;
    }

    public void setResourceId(long resourceId)
    {
        this.resourceId = resourceId;
    }

    public void setRecordTime(String recordTime)
    {
        this.recordTime = recordTime;
    }

    public void setActionId(int actionId)
    {
        this.actionId = actionId;
    }

    public void setTime(String time)
    {
        this.time = time;
    }
    public long getUserId() {
        return userId;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public String getApiId() {
        return apiId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public int getActionType() {
        return actionType;
    }

    public int getActionId() {
        return actionId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public long getResourceId() {
        return resourceId;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getTime() {
        return time;
    }

    public String getLocalName() {
        return localName;
    }

    @Override
    public String toString() {
        // Prints the raw remark along with its split parts, but not rowId.
        return "Remark{" + "resourceId=" + '\'' + resourceId +
                "', remark='" + remark +
                "', localName='" + localName +
                "', recorTime='" + recordTime +
                "', time='" + time +
                "', userId='" + userId +
                "', apiId='" + apiId +
                "', updateTime='" + updateTime +
                "', createTime='" + createTime +
                "', resourceUrl='" + resourceUrl +
                "', actionType='" + actionType +
                "', actionId='" + actionId +
                "', resourceName='" + resourceName +
                "', '" + '}';
    }
}
