/*
 * Holds one bill's id, times, money, comment, name, address, payment type and nums, all as
 * strings. It is Serializable, so the whole bill can be handed over wherever Java serialization is
 * used.
 */
package com.pelvavan.bean;

import java.io.Serializable;

/**
 * One property-fee bill.
 */
public class PropertyPayItem implements Serializable {

	/**
	 * No serialVersionUID is declared, so the JVM computes one from the fields, and changing them
	 * makes earlier serialized instances unreadable.
	 */
	private String id;
	/**
	 * Four times are kept, create, start, over and update, all as raw strings, and nothing here
	 * checks that start comes before over.
	 */
	private String create_time;
	private String start_time;
	private String over_time;
	private String update_time;
	private String money;
	private String comment;
	private String name;
	private String address;
	private String payment_type;
	/**
	 * nums is text like the other fields, so it must be parsed before it is used as a count.
	 */
	private String nums;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getOver_time() {
		return over_time;
	}

	public void setOver_time(String over_time) {
		this.over_time = over_time;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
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

	public String getPayment_type() {
		return payment_type;
	}

	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}

	public String getNums() {
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}
}
