package com.telvidex.taxi.bean;

/**
 * A row of the message centre as its adapter reads it (driver = the linked coupon id).
 * model.MessageItem fills it.
 */
public class MessageInfo {
	/**
	 * The fields are protected and have no setters, so only subclasses or code in this package
	 * write them.
	 */
	protected String content;
	protected String createTime;
	protected String score;
	protected String driver;

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getScore() {
		return score;
	}

	public String getDriver() {
		return driver;
	}
}
