/*
 * Parses a list response into PersonLetterDetail items. The superclass gets the JSON with 1,
 * bizData is cast to a JSONArray, and every element is built with the same viewer userId.
 */
package com.tc.dragonwell.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.tc.dragonwell.api.ApiResponse;

public class PersonLetterDetailList extends ApiResponse {
	List items = new ArrayList();

	public PersonLetterDetailList(String bizObject, int userId)
			throws JSONException {
		super(new JSONObject(bizObject), 1);
		JSONArray array = (JSONArray) bizData;
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			// These items come from the JSON-object constructor, so their iconRes stays 0.
			items.add(new PersonLetterDetail(obj, userId));
		}
	}

	public List getItems() {
		return items;
	}

	@Override
	public String toString() {
		String sitems = "PersonLetterDetail[";
		for (int i = 0; i < items.size(); i++) {
			sitems += "PersonLetterDetail{"
					+ ((PersonLetterDetail) items.get(i)).toString() + "}";
		}
		return "PersonLetterDetail{" + "---" + status.toString() + "---"
				+ sitems + "---" + pageInfo.toString() + "---" + "'}";
	}
}
