/*
 * Parses a JSON reply and keeps the boolean result from its business object, which isResult
 * returns.
 */
package com.tc.dragonwell.model;

import com.tc.dragonwell.api.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultResponse extends ApiResponse
{
  boolean result;

  public ResultResponse(String jsonStr)
          throws JSONException
  {
    super(new JSONObject(jsonStr), 0);
    JSONObject biz = (JSONObject)super.bizData;
    this.result = getBoolean("result", biz);
  }

  public boolean isResult() {
    return this.result;
  }
}
