/*
 * Parses a JSON reply whose business data is an array into TriageItem objects in array order;
 * unlike the other list replies here, it defines no toString.
 */
package com.tc.dragonwell.model;

import com.tc.dragonwell.api.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TriageItemList extends ApiResponse
{
    ArrayList items = new ArrayList();

    public TriageItemList() {
    }

    public TriageItemList(String jsonStr) throws JSONException
    {
        // Passing 1 goes with reading bizData as a JSONArray below.
        super(new JSONObject(jsonStr), 1);

        JSONArray array = (JSONArray)super.bizData;

        for (int i = 0; i < array.length(); i++) {
            this.items.add(new TriageItem(array.getJSONObject(i)));
        }
    }

    /**
     * Returns the list object itself, not a copy.
     */
    public ArrayList getItems()
    {
        return this.items;
    }
}
