/*
 * Holds one patient tag, filled from a JSON object or from a database row, and read through
 * getters only. JSON times are parsed from "yyyy-MM-dd HH:mm:ss" text by DateUtil, while the row
 * supplies them as stored longs.
 */
package com.tc.dragonwell.model;

import android.database.Cursor;

import org.json.JSONObject;

import com.tc.dragonwell.api.JsonUtils;
import com.tc.dragonwell.util.DateUtil;

public class PatientTag extends JsonUtils {
	
	private long updateTime;
	private long createTime;
	private String patientTagName;
	private long patientTagId;
	
	public PatientTag(JSONObject jsonObject) {
		this.updateTime = DateUtil.parse(getString("updateTime", jsonObject),
				"yyyy-MM-dd HH:mm:ss");
		this.createTime = DateUtil.parse(getString("createTime", jsonObject),
				"yyyy-MM-dd HH:mm:ss");
		this.patientTagId = getLong("patientTagId", jsonObject);
		this.patientTagName = getString("patientTagName",jsonObject);
	}
	
	public PatientTag(Cursor c) {
		this.updateTime = c.getLong(c.getColumnIndex("updateTime"));
		this.createTime = c.getLong(c.getColumnIndex("createTime"));
		// The id comes from a column named patientIdTag, not patientTagId, so the table must use
		// that name.
		this.patientTagId = c.getLong(c.getColumnIndex("patientIdTag"));
		this.patientTagName = c.getString(c.getColumnIndex("patientTagName"));
	}
	
	/**
	 * Leaves both times and the id at 0 and the name null.
	 */
	public PatientTag() {
		
	}

	public long getUpdateTime() {
		return updateTime;
	}
	public long getCreateTime() {
		return createTime;
	}
	public String getPatientTagName() {
		return patientTagName;
	}
	
	public long getPatientTagId() {
		return patientTagId;
	}
	
	@Override
	public String toString() {
		return "PatientTag{" + "updateTime='" + updateTime + "', "
				+ "createTime='" + createTime + "'" + "patientTagName='"
				+ patientTagName + "', " + "patientTagId='" + patientTagId
				+ "'" + "'}";
	}
	
	
}
