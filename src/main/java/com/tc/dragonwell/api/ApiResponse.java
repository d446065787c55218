/*
 * Wraps one parsed server reply, splitting a JSONObject into a ResponseStatus from "status", a
 * PageInfo from "pageInfo" and a "bizObj" payload that the caller's type flag says to read as an
 * object or an array. No parse error escapes the constructors.
 */
package com.tc.dragonwell.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求返回响应参数
 *
 */
public class ApiResponse extends JsonUtils {

    protected ResponseStatus status; // 状态码
    protected PageInfo pageInfo; // 分页信息
    protected Object bizData; // 接口返回的业务数据

    /**
     * 初始化
     */
    public ApiResponse() {
        status = null;
        pageInfo = null;
        bizData = null;

        // Built from empty JSON, so getCode returns -1, getMessage returns "no error msg", and the
        // paging fields stay 0.
        status = new ResponseStatus(new JSONObject());
        pageInfo = new PageInfo(new JSONObject());
    }

    /**
     * type: 0 - bizObj 为 JSONObject，1 - bizObj 为 JSONArray
     */
    public ApiResponse(JSONObject json, int type) {
        status = new ResponseStatus(json);
        pageInfo = new PageInfo(json);

        try {
            switch (type) {
                case 0:
                    bizData = json.getJSONObject("bizObj");
                    break;
                case 1:
                    bizData = json.getJSONArray("bizObj");
                    break;
            }
        } catch (JSONException e) {
            // A missing or wrong-typed "bizObj" becomes an empty container of the requested kind;
            // any other type value leaves bizData null.
            switch (type) {
                case 0:
                    bizData = new JSONObject();
                    break;
                case 1:
                    bizData = new JSONArray();
                    break;
            }
        }
    }

    public ResponseStatus getStatus() {
        return status;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }
}
