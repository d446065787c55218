/*
 * Parses a JSON reply and takes the version string and url from its business object; the two
 * values are shown only through toString.
 */
package com.tc.dragonwell.model;

import com.tc.dragonwell.api.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class AppVersion extends ApiResponse
{
  String version;
  String url;

  public AppVersion(String jsonStr) throws JSONException
  {
    // Passing 0 goes with reading bizData as a JSONObject below, while the list replies pass 1 and
    // read it as a JSONArray.
    super(new JSONObject(jsonStr), 0);

    JSONObject biz = (JSONObject)super.bizData;
    this.version = getString("version", biz);
    this.url = getString("url", biz);
  }

  public String toString()
  {
    // Calls toString on status and pageInfo, so both must be non-null when this runs.
    return "AppVersion{" + "---" + super.status.toString() + "---" + super.pageInfo.toString() + "---" + "version='" + this.version + "', url='" + this.url + '\'' + '}';
  }
}
