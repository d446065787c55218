/*
 * Parses a JSON reply whose business data is an array and turns each element into a Remark, kept
 * in array order.
 */
package com.tc.dragonwell.model;

import com.tc.dragonwell.api.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemarkList extends ApiResponse
{
    ArrayList remarks = new ArrayList();

    /**
     * Builds an empty list without parsing a reply.
     */
    public RemarkList() { }

    public RemarkList(String jsonStr) throws JSONException
    {
        // Passing 1 goes with the JSONArray cast below; the single-object replies pass 0 and cast
        // bizData to JSONObject.
        super(new JSONObject(jsonStr), 1);

        JSONArray array = (JSONArray)super.bizData;

        for (int i = 0; i < array.length(); i++) {
            this.remarks.add(new Remark(array.getJSONObject(i)));
        }
    }

    /**
     * Returns the list object itself, not a copy, so a caller's changes show in this response.
     */
    public ArrayList getRemarks() {
        return this.remarks;
    }

    public String toString() {
        String str = "RemarkList[";
        for (int i = 0; i < this.remarks.size(); i++) {
            Remark bans = (Remark)this.remarks.get(i);
            str = str + "Remark{" + bans.toString() + "}";
        }
        return "Remark{" + "---" + super.status.toString() + "---" + str + "---" + super.pageInfo.toString() + "---'}";
    }
}
