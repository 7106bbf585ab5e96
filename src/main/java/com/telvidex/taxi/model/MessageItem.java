package com.telvidex.taxi.model;

import com.telvidex.taxi.bean.MessageInfo;

/** One message of the message centre, as the loader fills it; the adapter reads it as a MessageInfo. */
public class MessageItem extends MessageInfo {

	/**
	 * The fields belong to MessageInfo; these setters only store values, with no checks.
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}
}
