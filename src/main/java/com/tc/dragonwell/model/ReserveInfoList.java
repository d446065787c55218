/*
 * Parses a JSON reply whose business data is an array and builds a ReserveInfo for each element,
 * in array order. The base constructor fills status and pageInfo first.
 */
package com.tc.dragonwell.model;

import com.tc.dragonwell.api.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReserveInfoList extends ApiResponse
{
  List reserveInfos = new ArrayList();

  public ReserveInfoList(String jsonStr) throws JSONException
  {
    // Passing 1 goes with the JSONArray cast below; a reply whose bizData is an object would fail
    // that cast.
    super(new JSONObject(jsonStr), 1);

    JSONArray array = (JSONArray)super.bizData;

    for (int i = 0; i < array.length(); i++) {
      this.reserveInfos.add(new ReserveInfo(array.getJSONObject(i)));
    }
  }

  /**
   * Returns the list object itself, not a copy, so a caller's changes show here.
   */
  public List getReserveInfos() {
    return this.reserveInfos;
  }

  public String toString() {
    String str = "ReserveInfoList[";
    for (int i = 0; i < this.reserveInfos.size(); i++) {
      ReserveInfo bans = (ReserveInfo)this.reserveInfos.get(i);
      str = str + "ReserveInfo{" + bans.toString() + "}";
    }
    // Prints pageInfo before the items, while the Remark, Topic and TriageType lists print it
    // after them.
    return "ReserveInfoList{" + "---" + super.status.toString() + "---" + super.pageInfo.toString() + "---" + str + "---'" + '}';
  }
}
