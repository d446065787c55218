/*
 * Holds one triage option read from a JSON object. Every value is kept as text except the modify
 * and create times, which are parsed from "yyyy-MM-dd HH:mm:ss" strings into longs. Only status,
 * itemValue and itemId have getters; the other fields appear only in toString.
 */
package com.tc.dragonwell.model;

import com.tc.dragonwell.api.JsonUtils;
import com.tc.dragonwell.util.DateUtil;

import org.json.JSONObject;

public class TriageType extends JsonUtils {
    private String apiId;
    private long modifyTime;
    private long createTime;
    private String status;
    private String itemRemark;
    private String itemValue;
    private String itemTitle;
    private String itemType;
    /**
     * Kept as a String here, while TriageItem holds its itemId as an int.
     */
    private String itemId;

    /**
     * Empty instance with every field at its default.
     */
    public TriageType() {
    }

    public TriageType(JSONObject json) {
        super();

        apiId = getString("apiId", json);
        // Both times go through DateUtil.parse with the same pattern and are stored as the long it
        // returns.
        modifyTime = DateUtil.parse(getString("modifyTime", json), "yyyy-MM-dd HH:mm:ss");
        createTime = DateUtil.parse(getString("createTime", json), "yyyy-MM-dd HH:mm:ss");
        status = getString("status", json);
        itemRemark = getString("itemRemark", json);
        itemValue = getString("itemValue", json);
        itemTitle = getString("itemTitle", json);
        itemType = getString("itemType", json);
        itemId = getString("itemId", json);
    }

    public String getStatus() {
        return status;
    }

    public String getItemValue() {
        return itemValue;
    }

    public String getItemId() {
        return itemId;
    }

    @Override
    public String toString() {
        return "TriageType{" + "apiId='" + apiId +
                "', modifyTime='" + modifyTime +
                "'createTime='" + createTime +
                "', status='" + status +
                "'itemRemark='" + itemRemark +
                "', itemValue='" + itemValue +
                "'itemTitle='" + itemTitle +
                "', itemType='" + itemType +
                "'itemId='" + itemId +
                "', '" + '}';
    }
}
