/*
 * Parses a JSON reply and reads the applyEnable flag from its business object, which is exposed
 * both as a public field and through the getter.
 */
package com.tc.dragonwell.model;

import com.tc.dragonwell.api.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyEnableResponse extends ApiResponse
{
  public boolean applyEnable;

  public ApplyEnableResponse(String jsonStr)
          throws JSONException
  {
    super(new JSONObject(jsonStr), 0);

    JSONObject biz = (JSONObject)super.bizData;
    this.applyEnable = getBoolean("applyEnable", biz);
  }

  public boolean getApplyEnable()
  {
    return this.applyEnable;
  }
}
