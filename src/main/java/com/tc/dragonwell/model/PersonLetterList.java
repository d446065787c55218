/*
 * Parses a list response into PersonLetter items. The superclass gets the JSON text with 1,
 * bizData is cast to a JSONArray, and the elements are wrapped in their array order.
 */
package com.tc.dragonwell.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.tc.dragonwell.api.ApiResponse;

public class PersonLetterList extends ApiResponse {
	List items = new ArrayList();

	public PersonLetterList(String bizObject) throws JSONException {
		super(new JSONObject(bizObject), 1);
		JSONArray array = (JSONArray) bizData;
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			// Every item built this way reports an unread count of 1.
			items.add(new PersonLetter(obj));
		}
	}

	public List getItems() {
		return items;
	}

	@Override
	public String toString() {
		String sitems = "PersonLetter[";
		for (int i = 0; i < items.size(); i++) {
			sitems += "PersonLetter{"
					+ ((PersonLetter) items.get(i)).toString() + "}";
		}
		return "PersonLetter{" + "---" + status.toString() + "---" + sitems
				+ "---" + pageInfo.toString() + "---" + "'}";
	}
}
