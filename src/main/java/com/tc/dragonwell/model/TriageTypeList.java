/*
 * Parses a JSON reply whose business data is an array into TriageType objects in array order and
 * hands them out through the list itself.
 */
package com.tc.dragonwell.model;

import com.tc.dragonwell.api.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TriageTypeList extends ApiResponse
{
    ArrayList triageTypes = new ArrayList();

    public TriageTypeList() {
    }

    public TriageTypeList(String jsonStr) throws JSONException
    {
        // Passing 1 goes with the JSONArray cast on bizData below; single-object replies pass 0
        // and cast it to JSONObject.
        super(new JSONObject(jsonStr), 1);

        JSONArray array = (JSONArray)super.bizData;

        for (int i = 0; i < array.length(); i++) {
            this.triageTypes.add(new TriageType(array.getJSONObject(i)));
        }
    }

    public ArrayList getTriageTypes()
    {
        return this.triageTypes;
    }

    public String toString()
    {
        String str = "TriageTypeList[";
        for (int i = 0; i < this.triageTypes.size(); i++) {
            TriageType bans = (TriageType)this.triageTypes.get(i);
            str = str + "TriageType{" + bans.toString() + "}";
        }
        // Prints status, then every element, then pageInfo.
        return "TriageType{" + "---" + super.status.toString() + "---" + str + "---" + super.pageInfo.toString() + "---'}";
    }
}
