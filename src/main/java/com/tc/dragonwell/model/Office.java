/*
 * Reads one office's name and numeric id from a JSON object; both are fixed after construction,
 * since there are no setters.
 */
package com.tc.dragonwell.model;

import com.tc.dragonwell.api.JsonUtils;

import org.json.JSONObject;

public class Office extends JsonUtils {
    private int officeId;
    private String officeName;

    public Office(JSONObject jsonObject) {
        officeName = getString("officeName", jsonObject);
        officeId = getInt("officeId", jsonObject);
    }

    public int getOfficeId() {
        return officeId;
    }

    public String getOfficeName() {
        return officeName;
    }
}
