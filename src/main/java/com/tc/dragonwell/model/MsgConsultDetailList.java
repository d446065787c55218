/*
 * Parses a list response into MsgConsultDetail items. The superclass gets the JSON with 1 and
 * bizData is cast to a JSONArray. Each element becomes one item sharing the caller's myUserId and
 * consultId.
 */
package com.tc.dragonwell.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.tc.dragonwell.api.ApiResponse;

public class MsgConsultDetailList extends ApiResponse {
	List items = new ArrayList();

	public MsgConsultDetailList(String bizObject, int myUserId, int consultId) throws JSONException {
		super(new JSONObject(bizObject), 1);
		JSONArray array = (JSONArray) bizData;
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			// If any element is not an object, getJSONObject throws JSONException and the
			// constructor fails as a whole.
			items.add(new MsgConsultDetail(obj, myUserId, consultId));
		}
	}

	public List getItems() {
		return items;
	}

	@Override
	public String toString() {
		String sitems = "MsgConsultDetail[";
		for (int i = 0; i < items.size(); i++) {
			sitems += "MsgConsultDetail{" + ((MsgConsultDetail) items.get(i)).toString() + "}";
		}
		return "MsgConsultDetail{" + "---" + status.toString() + "---" + sitems + "---" + pageInfo.toString()
				+ "---" + "'}";
	}
}
