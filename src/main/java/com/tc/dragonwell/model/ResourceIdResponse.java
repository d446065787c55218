/*
 * Parses a JSON reply and keeps the resourceId from its business object as text, while Remark
 * holds its resourceId as a long.
 */
package com.tc.dragonwell.model;

import com.tc.dragonwell.api.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceIdResponse extends ApiResponse
{
  public String resourceId;

  public ResourceIdResponse(String jsonStr)
          throws JSONException
  {
    super(new JSONObject(jsonStr), 0);

    JSONObject biz = (JSONObject)super.bizData;
    this.resourceId = getString("resourceId", biz);
  }

  public String getResourceId()
  {
    return this.resourceId;
  }
}
