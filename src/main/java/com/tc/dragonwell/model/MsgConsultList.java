package com.tc.dragonwell.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.tc.dragonwell.api.ApiResponse;

/**
 * Page of MsgConsult items. With the no-arg constructor the list is empty and status, pageInfo and
 * bizData are left unset.
 */
public class MsgConsultList extends ApiResponse {

	ArrayList items = new ArrayList();

	public MsgConsultList() {
		
	}
	public MsgConsultList(String bizObject) throws JSONException {
		super(new JSONObject(bizObject), 1);

		JSONArray array = (JSONArray) super.bizData;
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			items.add(new MsgConsult(obj));
		}
	}

	public ArrayList getItems() {
		return items;
	}

	@Override
	public String toString() {
		String sitems = "MsgConsultList[";
		for (int i = 0; i < items.size(); i++) {
			sitems += "MsgConsult{" + ((MsgConsult) items.get(i)).toString()
					+ "}";
		}

		// Unlike the other list classes, this also prints bizData; all three print as null when the
		// no-arg constructor was used.
		return "MsgConsultList{" + "---" + status + "---" + sitems
				+ "---" + pageInfo + "---" + bizData
				+ "'}";
	}

}
