/*
 * Holds one topic from a server list. The JSON constructor fills the id and title, while topicNo
 * is not read from JSON and stays 0 until setTopicNo is called. The class implements Serializable,
 * so it can be written with standard Java serialization.
 */
package com.tc.dragonwell.model;

import com.tc.dragonwell.api.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class Topic extends JsonUtils implements Serializable {

    /**
     * Set only through setTopicNo; toString leaves it out.
     */
    private int topicNo;
    private String topicId;
    private String topicTitle;

    /**
     * Empty topic for callers that fill its fields through the setters.
     */
    public Topic() {
    }

    public Topic(JSONObject json) {
        super();

        topicId = getString("topicId", json);
        topicTitle = getString("topicTitle", json);
    }

    public int getTopicNo() {
        return topicNo;
    }

    public void setTopicNo(int topicNo) {
        this.topicNo = topicNo;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    @Override
    public String toString() {
        return "Topic{" + "topicId='" + topicId +
                "', topicTitle='" + topicTitle +
                "''" + '}';
    }
}
