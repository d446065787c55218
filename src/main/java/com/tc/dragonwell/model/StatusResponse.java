/*
 * Parses a JSON reply that is read only for the base status and paging fields.
 */
package com.tc.dragonwell.model;

import com.tc.dragonwell.api.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusResponse extends ApiResponse
{
  public StatusResponse(String jsonStr)
          throws JSONException
  {
    super(new JSONObject(jsonStr), 0);
  }
}
