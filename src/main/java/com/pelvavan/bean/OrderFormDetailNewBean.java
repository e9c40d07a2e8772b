/*
 * Holds one order's merchant name, phone and address, creation time, order id, coupon saving,
 * eval, delivery address and detail, all as strings with plain accessors.
 */
package com.pelvavan.bean;

/**
 * The detail of one order; detail holds the goods as JSON text.
 */
public class OrderFormDetailNewBean {

	private String merchant_name;
	private String merchant_phone;
	private String create_time;
	private String order_id;
	/**
	 * coupon_save is an amount kept as text, so it must be parsed before it is used in arithmetic.
	 */
	private String coupon_save;
	/**
	 * eval is a plain string, and no set of values for it is defined here.
	 */
	private String eval;
	private String merchant_address;
	private String address;
	/**
	 * detail is one string, not a list, so callers must parse it before they can list the goods of
	 * the order.
	 */
	private String detail;

	public String getMerchant_name() {
		return merchant_name;
	}

	public void setMerchant_name(String merchant_name) {
		this.merchant_name = merchant_name;
	}

	public String getMerchant_phone() {
		return merchant_phone;
	}

	public void setMerchant_phone(String merchant_phone) {
		this.merchant_phone = merchant_phone;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getCoupon_save() {
		return coupon_save;
	}

	public void setCoupon_save(String coupon_save) {
		this.coupon_save = coupon_save;
	}

	public String getEval() {
		return eval;
	}

	public void setEval(String eval) {
		this.eval = eval;
	}

	public String getMerchant_address() {
		return merchant_address;
	}

	public void setMerchant_address(String merchant_address) {
		this.merchant_address = merchant_address;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
