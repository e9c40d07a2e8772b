/*
 * Holds one comment's fields as plain strings plus an image array, and the accessors store and
 * return values exactly as given. Any field stays null until its setter runs.
 */
package com.pelvavan.bean;

/**
 * One comment on a shop.
 */
public class CommentBean {

	private String star;
	private String nickname;
	private String time;
	private String content;
	/**
	 * The array is kept by reference: setImage stores the caller's array and getImage returns that
	 * same array, so later changes to it show through.
	 */
	private String[] image;
	private String uid;

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String[] getImage() {
		return image;
	}

	public void setImage(String[] image) {
		this.image = image;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
