package com.tc.dragonwell.voice;

import java.io.Serializable;

/**
 * One saved voice note: its file name in the voice folder, when recording started and how long it
 * ran, both in milliseconds; it ends at start + duration. Callers read the start as the record
 * time and the end as the time, as Remark stores them; the other names are the same values.
 */
public class VoiceRecord implements Serializable {

	private String fileName;
	private long startTime;
	private long duration;
	private long resourceId;

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}

	public String getLocalName() { return getFileName(); }

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public long getDuration() {
		return duration;
	}

	public void setVoiceTime(long duration) { setDuration(duration); }

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setVoiceDatetime(long startTime) { setStartTime(startTime); }
	public long getVoiceDatetime() { return getStartTime(); }
	public long getDateTime() { return getStartTime(); }
	public long getStartTimeMillis() { return getStartTime(); }
	public long getRecordTime() { return getStartTime(); }

	public long getEndTime() {
		return startTime + duration;
	}

	public long getEndTimeMillis() { return getEndTime(); }
	public long getTime() { return getEndTime(); }

	/**
	 * The server's id for the uploaded file.
	 */
	public void setResourceId(long resourceId) {
		this.resourceId = resourceId;
	}
}
