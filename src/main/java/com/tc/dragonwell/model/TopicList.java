/*
 * Parses a JSON reply whose business data is an array into Topic objects, one per element in array
 * order.
 */
package com.tc.dragonwell.model;

import com.tc.dragonwell.api.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicList extends ApiResponse
{
  ArrayList topics = new ArrayList();

  /**
   * Builds an empty list without parsing a reply.
   */
  public TopicList() { }

  public TopicList(String jsonStr) throws JSONException
  {
    // Passing 1 goes with the JSONArray cast below; single-object replies pass 0.
    super(new JSONObject(jsonStr), 1);

    JSONArray array = (JSONArray)super.bizData;

    for (int i = 0; i < array.length(); i++) {
      this.topics.add(new Topic(array.getJSONObject(i)));
    }
  }

  /**
   * Returns the list object itself, so changes made through it also change this response.
   */
  public ArrayList getTopics() {
    return this.topics;
  }

  public String toString() {

    String str = "TopicList[";
    for (int i = 0; i < this.topics.size(); i++) {
      Topic bans = (Topic)this.topics.get(i);
      str = str + "Topic{" + bans.toString() + "}";
    }
    return "Topic{" + "---" + super.status.toString() + "---" + str + "---" + super.pageInfo.toString() + "---'}";
  }
}
