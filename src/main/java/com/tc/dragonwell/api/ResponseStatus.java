/*
 * Pulls the error code and message out of a reply's nested "status" object, keeping the field
 * defaults when that object is missing.
 */
package com.tc.dragonwell.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求返回状态消息
 *
 */
public class ResponseStatus extends JsonUtils {

    String errorMsg = "no error msg"; // 错误信息

    int errorCode = -1; // 错误代码

    public ResponseStatus(JSONObject json) {

        try {
            JSONObject returnStatus = json.getJSONObject("status");
            // When "status" exists but lacks "errorMsg", getString returns null and overwrites the
            // default message.
            errorMsg = getString("errorMsg", returnStatus);
            errorCode = getInt("errorCode", returnStatus);
        } catch (JSONException e) {
        }
    }

    public String getMessage() {
        return errorMsg;
    }

    public int getCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "RequestStatus:{ ERROR_CODE = '" + errorCode + "',ERROR_MSG = '"
                + errorMsg + "'}";
    }
}
