/*
 * Holds one notice's id, title, content, creation time and name, each a string exposed by a getter
 * and a setter.
 */
package com.pelvavan.bean;

/**
 * One community notice.
 */
public class NotificationItem {

	/**
	 * id is a string here, so any ordering of notices by id must first parse it to a number.
	 */
	private String id;
	private String title;
	private String content;
	private String create_time;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
