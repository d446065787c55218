/*
 * Parses a JSON reply whose business data is not kept; only the base status and paging fields are
 * filled.
 */
package com.tc.dragonwell.model;

import com.tc.dragonwell.api.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class NoDataResponse extends ApiResponse
{
  public NoDataResponse(String jsonStr) throws JSONException
  {
    super(new JSONObject(jsonStr), 0);
    
    JSONObject biz = (JSONObject)super.bizData;
  }
}
