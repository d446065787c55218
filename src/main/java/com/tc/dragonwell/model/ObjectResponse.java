/*
 * Parses a single-object response and keeps nothing of its own; the cast throws ClassCastException
 * if bizData is not an object.
 */
package com.tc.dragonwell.model;

import com.tc.dragonwell.api.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ObjectResponse extends ApiResponse {
    public ObjectResponse(String jsonResponse) throws JSONException {
        super(new JSONObject(jsonResponse), 0);

        JSONObject jsonObject = (JSONObject)bizData;
    }
}
