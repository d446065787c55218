/*
 * Turns a list response's bizData array into Hospital objects in array order, after ApiResponse
 * has parsed the whole object with argument 1.
 */
package com.tc.dragonwell.model;

import com.tc.dragonwell.api.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HospitalList extends ApiResponse {
    ArrayList<Hospital> hospitals = new ArrayList<Hospital>();

    public HospitalList() {
    }

    public HospitalList(String jsonResponse) throws JSONException {
        super(new JSONObject(jsonResponse), 1);

        // An empty array leaves hospitals empty; a non-array bizData makes the cast throw.
        JSONArray dataArray = (JSONArray)bizData;
        for (int i = 0; i < dataArray.length(); i++) {
            Hospital hospital = new Hospital(dataArray.getJSONObject(i));

            hospitals.add(hospital);
        }
    }

    public ArrayList<Hospital> getHospitals() {
        return hospitals;
    }
}
