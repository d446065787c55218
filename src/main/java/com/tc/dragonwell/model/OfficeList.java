/*
 * Parses a list response and turns each object in the bizData array into an Office, kept in array
 * order.
 */
package com.tc.dragonwell.model;

import com.tc.dragonwell.api.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfficeList extends ApiResponse {
    ArrayList<Office> offices = new ArrayList<Office>();

    public OfficeList() {
    }

    public OfficeList(String jsonResponse) throws JSONException {
        super(new JSONObject(jsonResponse), 1);

        // An empty array leaves offices empty; a non-array bizData makes the cast throw.
        JSONArray dataArray = (JSONArray)bizData;
        for (int i = 0; i < dataArray.length(); i++) {
            Office office = new Office(dataArray.getJSONObject(i));

            offices.add(office);
        }
    }

    public ArrayList<Office> getOffices() {
        return offices;
    }
}
