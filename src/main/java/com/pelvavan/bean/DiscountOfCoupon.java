/*
 * Pairs a coupon id with its discount, both strings, so the discount must be parsed before any
 * arithmetic.
 */
package com.pelvavan.bean;

/**
 * The coupon a payment may use.
 */
public class DiscountOfCoupon {

	private String id;
	private String discount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}
}
