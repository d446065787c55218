/*
 * Parses a JSON reply and stores the checkCode string from its business object; callers can
 * replace the value later through the setter.
 */
package com.tc.dragonwell.model;

import com.tc.dragonwell.api.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckCodeResponse extends ApiResponse {

    private String checkCode;

    public CheckCodeResponse(String jsonStr) throws JSONException {
        super(new JSONObject(jsonStr), 0);
        JSONObject biz = (JSONObject) super.bizData;

        // Goes through the setter instead of the field, so any logic added to setCheckCode also
        // applies to parsed values.
        setCheckCode(getString("checkCode", biz));
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getCheckCode() {
        return this.checkCode;
    }
}
