/*
 * Parses a JSON reply and keeps the settings value from its business object as a single string,
 * which callers read through the field or the getter.
 */
package com.tc.dragonwell.model;

import com.tc.dragonwell.api.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsResponse extends ApiResponse
{
  public String settings;

  public SettingsResponse(String jsonStr)
          throws JSONException
  {
    super(new JSONObject(jsonStr), 0);

    JSONObject biz = (JSONObject)super.bizData;
    this.settings = getString("settings", biz);
  }

  public String getSettings()
  {
    return this.settings;
  }
}
