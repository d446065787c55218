/*
 * Parses a single-object response and keeps bizData's hospitalId as text, passing 0 to ApiResponse
 * where list responses pass 1.
 */
package com.tc.dragonwell.model;

import com.tc.dragonwell.api.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class HospitalIdResponse extends ApiResponse {
    String hospitalId;

    public HospitalIdResponse(String jsonResponse) throws JSONException {
        super(new JSONObject(jsonResponse), 0);

        hospitalId = getString("hospitalId", (JSONObject)bizData);
    }

    public String getHospitalId() {
        return hospitalId;
    }
}
