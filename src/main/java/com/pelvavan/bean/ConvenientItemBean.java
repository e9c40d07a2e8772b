/*
 * Carries one merchant's name, id, hours, rating, discount, image, service and address as strings,
 * with hot as an int, and reports itself as row type 1 for the ListItem interface.
 */
package com.pelvavan.bean;

import com.pelvavan.activity.homepage.merlis.ListItem;

/**
 * One merchant of a convenience trade; a row of the home merchant list.
 */
public class ConvenientItemBean implements ListItem {

	private String name;
	private String mid;
	/**
	 * Opening and closing times are kept as separate raw strings, and nothing here checks their
	 * format or their order.
	 */
	private String open_time;
	private String close_time;
	private String star;
	private String discount;
	/**
	 * hot is the only numeric field here, and it defaults to 0 when never set.
	 */
	private int hot;
	private String image;
	private String service;
	private String address;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public int getHot() {
		return hot;
	}

	public void setHot(int hot) {
		this.hot = hot;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Returns the constant 1 for every instance, so all merchants share one view type, and any
	 * other ListItem kind needs a different value to be told apart.
	 */
	@Override
	public int getItemViewType() {
		return 1;
	}
}
