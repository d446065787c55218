/*
 * Holds a download's url, start and end positions and completed size as plain fields; the setters
 * store values as given and nothing here relates the three numbers to each other.
 */
package com.tc.dragonwell.model;

/**
 * 断点续传的下载进度信息
 */
public class DownloadInfo {

	
	private String url;
	
	
	private long startPos;
	private long endPos;
	
	private long completeSize;
	
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	
	public void setStartPos(long startPos) {
		this.startPos = startPos;
	}

	public long getStartPos() {
		return this.startPos;
	}
	
	
	public void setEndPos(long _endPos) {
		this.endPos = _endPos;
	}

	public long getEndPos() {
		return this.endPos;
	}

	public void setCompleteSize(long completeSize) {
		this.completeSize = completeSize;
	}

	public long getCompleteSize() {
		return this.completeSize;
	}
	
	
}
