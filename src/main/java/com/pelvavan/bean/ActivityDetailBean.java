/*
 * Plain holder with a getter and setter for each of its five String fields. MyActivitiesAdapter
 * reads its title, image, start_time and end_time, formatting the two times with the yyyy-MM-dd
 * pattern.
 */
package com.pelvavan.bean;

/**
 * One activity of the activity lists.
 */
public class ActivityDetailBean {

	private String id;
	private String title;
	private String start_time;
	private String end_time;
	private String image;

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

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
