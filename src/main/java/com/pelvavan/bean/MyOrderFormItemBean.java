/*
 * Holds one order's merchant name, ids, time, money, image, phone, state and coupon type, all as
 * strings. It is Serializable, so an instance can be passed whole wherever Java serialization is
 * used.
 */
package com.pelvavan.bean;

import java.io.Serializable;

/**
 * One order of the order list.
 */
public class MyOrderFormItemBean implements Serializable {

	/**
	 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding,
	 * removing or retyping a field changes it and stops earlier serialized instances from being
	 * read.
	 */
	private String merchant_name;
	private String sId;
	private String create_time;
	private String money;
	private String image;
	private String phone;
	private String id;
	private String mid;
	/**
	 * state and coupon_type are free strings, and no set of allowed values is enforced here.
	 */
	private String state;
	private String coupon_type;

	public String getMerchant_name() {
		return merchant_name;
	}

	public void setMerchant_name(String merchant_name) {
		this.merchant_name = merchant_name;
	}

	public String getsId() {
		return sId;
	}

	public void setsId(String sId) {
		this.sId = sId;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCoupon_type() {
		return coupon_type;
	}

	public void setCoupon_type(String coupon_type) {
		this.coupon_type = coupon_type;
	}
}
