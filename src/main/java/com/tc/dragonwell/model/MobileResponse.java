/*
 * Parses a single-object response and exposes bizData's mobile value as a public string.
 */
package com.tc.dragonwell.model;

import com.tc.dragonwell.api.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileResponse extends ApiResponse {
    public String mobile;

    public MobileResponse(String jsonResponse) throws JSONException {
        super(new JSONObject(jsonResponse), 0);

        mobile = getString("mobile", (JSONObject)bizData);
    }
}
