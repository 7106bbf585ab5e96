package com.telvidex.taxi.bean;

/** A member card from the server (timestamp = templateID, content = card number, date = barcode type, title = image URL, reason = real name, status = phone, remark = description; level 1 = deleted). */
public class NoticeRecord {
	private long timestamp;
	private int level;
	private String content;
	private String date;
	private String title;
	private String reason;
	private String status;
	private String remark;

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public int getLevel() {
		return level;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
