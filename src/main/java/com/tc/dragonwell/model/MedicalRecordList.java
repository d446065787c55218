/*
 * Parses a list response whose bizData array holds medical records, building one MedicalRecord per
 * element in array order.
 */
package com.tc.dragonwell.model;

import com.tc.dragonwell.api.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicalRecordList extends ApiResponse {

    /**
     * A raw List, so callers of getRecords must cast each element to MedicalRecord.
     */
    List records = new ArrayList<MedicalRecord>();

    public MedicalRecordList(String jsonResponse) throws JSONException {
        super(new JSONObject(jsonResponse), 1);

        JSONArray dataArray = (JSONArray) bizData;
        for (int i = 0; i < dataArray.length(); i++) {
            MedicalRecord medicalRecord = new MedicalRecord(dataArray.getJSONObject(i));

            records.add(medicalRecord);
        }
    }

    public List getRecords() {
        return records;
    }

    /**
     * Unlike CustomerList.toString, this leaves out the raw bizData and prints only status, the
     * records and pageInfo.
     */
    public String toString() {
        String str = "MedicalRecordList[";
        for (int i = 0; i < records.size(); i++) {
            str += "MedicalRecord{" + records.get(i).toString() + "}";
        }
        return "MedicalRecord{" + "---" + status.toString() + "---"
                + str + "---" + pageInfo.toString() + "---"
                + '\'' + '}';
    }

}
