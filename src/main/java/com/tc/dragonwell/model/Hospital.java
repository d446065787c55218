/*
 * Copies one hospital entry's id, name, address and phone text from a JSON object into public
 * fields that also have getters; phones stays a single string as sent.
 */
package com.tc.dragonwell.model;

import com.tc.dragonwell.api.JsonUtils;

import org.json.JSONObject;

public class Hospital extends JsonUtils {
    public int hospitalId;
    public String hospitalName;
    public String fullAddress;
    public String phones;

    public Hospital(JSONObject jsonObject) {
        hospitalId = getInt("hospitalId", jsonObject);
        hospitalName = getString("hospitalName", jsonObject);
        fullAddress = getString("fullAddress", jsonObject);
        phones = getString("phones",jsonObject);
    }

    public String getPhones() {return phones;}

    public int getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getFullAddress() {
        return fullAddress;
    }
}
