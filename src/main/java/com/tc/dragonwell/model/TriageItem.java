/*
 * Holds one triage item read from a JSON object: an int id and a title, both public fields with
 * getters.
 */
package com.tc.dragonwell.model;

import com.tc.dragonwell.api.JsonUtils;

import org.json.JSONObject;

public class TriageItem  extends JsonUtils
{
  public int itemId;
  public String itemTitle;

  public TriageItem(JSONObject json) {
    itemId = getInt("itemId", json);
    itemTitle = getString("itemTitle", json);
  }

  public int getItemId() {
    return itemId;
  }

  public String getItemTitle() {
    return itemTitle;
  }
}
