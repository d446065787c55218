/*
 * Parses a JSON reply whose status and paging data are filled by the ApiResponse constructor; no
 * business fields are read.
 */
package com.tc.dragonwell.model;

import com.tc.dragonwell.api.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class AckResponse extends ApiResponse
{
  public AckResponse(String jsonStr) throws JSONException
  {
    super(new JSONObject(jsonStr), 0);
  }
}
