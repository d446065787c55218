/*
 * Wraps a reply that carries only the base status and paging data; toString prints those two parts
 * between separators.
 */
package com.tc.dragonwell.model;

import com.tc.dragonwell.api.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonResponse extends ApiResponse {

    public CommonResponse(String jsonStr) throws JSONException {
        super(new JSONObject(jsonStr), 0);
    }

    public String toString() {
        return "CommonResult{" + "---" + super.status.toString() + "---" + super.pageInfo.toString() + "---" + '}';
    }
}
