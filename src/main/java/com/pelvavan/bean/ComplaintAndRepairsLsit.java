/*
 * Holds a record's type, content and two times, all as strings with no parsing, so comparing or
 * formatting the times is left to callers.
 */
package com.pelvavan.bean;

/**
 * One repair or complaint record.
 */
public class ComplaintAndRepairsLsit {

	private String type;
	/**
	 * Both times are raw strings, and either may be null if it was never set.
	 */
	private String reply_time;
	private String create_time;
	private String content;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getReply_time() {
		return reply_time;
	}

	public void setReply_time(String reply_time) {
		this.reply_time = reply_time;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
