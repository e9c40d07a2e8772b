/*
 * Holds one recommended shop's image, name, title, merchant id, opening and closing times and
 * trade id, all as strings with plain accessors.
 */
package com.pelvavan.bean;

/**
 * One recommended shop of the home tab.
 */
public class HomeRecommendBean {

	private String image;
	private String name;
	private String title;
	/**
	 * mid and trade_id are plain strings, and nothing here checks their format.
	 */
	private String mid;
	/**
	 * Open and close times are separate raw strings, and nothing here compares them with each
	 * other or with the clock.
	 */
	private String open_time;
	private String close_time;
	private String trade_id;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getOpen_time() {
		return open_time;
	}

	public void setOpen_time(String open_time) {
		this.open_time = open_time;
	}

	public String getClose_time() {
		return close_time;
	}

	public void setClose_time(String close_time) {
		this.close_time = close_time;
	}

	public String getTrade_id() {
		return trade_id;
	}

	public void setTrade_id(String trade_id) {
		this.trade_id = trade_id;
	}
}
