/*
 * Parses a reservation reply and takes the applyId string from its business object. The second
 * constructor parses the same reply but does not assign applyId in either branch of tmp. For
 * objects built that way, getApplyId returns null.
 */
package com.tc.dragonwell.model;

import com.tc.dragonwell.api.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ReservationResponse extends ApiResponse
{

  String applyId;


  public ReservationResponse(String jsonStr) throws JSONException
  {
    super(new JSONObject(jsonStr), 0);

    JSONObject biz = (JSONObject)super.bizData;
    this.applyId = getString("applyId", biz);
  }

  public ReservationResponse(String jsonStr, boolean tmp) throws JSONException
  {
    super(new JSONObject(jsonStr), 0);

    if (tmp)
    {
      JSONObject biz = (JSONObject)super.bizData;
    }
  }

  public String getApplyId()
  {
    return this.applyId;
  }

  public String toString()
  {
    return "ReservationResponse{" + "---" + super.status.toString() + "---" + super.pageInfo.toString() + "---" + "applyId='" +
      this.applyId + '\'' + '}';
  }
}
