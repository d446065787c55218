/*
 * Turns a list response string into PatientTag items. The superclass gets the parsed JSON with 1,
 * bizData is cast to a JSONArray, and the elements are wrapped in their array order.
 */
package com.tc.dragonwell.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.tc.dragonwell.api.ApiResponse;

public class PatientTagList extends ApiResponse {
	ArrayList items = new ArrayList();

	public PatientTagList() {
		
	}

	public PatientTagList(String bizObject) throws JSONException {
		super(new JSONObject(bizObject), 1);

		JSONArray array = (JSONArray) super.bizData;
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			items.add(new PatientTag(obj));
		}
	}

	public ArrayList getItems() {
		return items;
	}

	@Override
	public String toString() {
		String sitems = "PatientTagList[";
		for (int i = 0; i < items.size(); i++) {
			sitems += "PatientTag{" + ((PatientTag) items.get(i)).toString()
					+ "}";
		}

		// Needs status and pageInfo to be non-null, since both are dereferenced here.
		return "PatientTag{" + "---" + status.toString() + "---" + sitems
				+ "---" + pageInfo.toString() + "---" 
				+ "'}";
	}
}
