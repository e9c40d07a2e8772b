/*
 * Holds one shop's mid, name, address and image as strings with plain accessors, and every field
 * stays null until its setter is called.
 */
package com.pelvavan.bean;

/**
 * One new shop.
 */
public class NewShopItemBean {

	private String mid;
	private String name;
	private String address;
	private String image;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
