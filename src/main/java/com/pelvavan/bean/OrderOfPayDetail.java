/*
 * Holds the fields of a payment request, namely payment type, money, subject, order id and notify,
 * each a string passed through the accessors unchanged.
 */
package com.pelvavan.bean;

/**
 * The payment order the server made for an order.
 */
public class OrderOfPayDetail {

	private String payment_type;
	/**
	 * money is text, so the amount reaches callers exactly as it was set, with no rounding or
	 * parsing here.
	 */
	private String money;
	private String subject;
	private String order_id;
	private String notify;

	public String getPayment_type() {
		return payment_type;
	}

	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getNotify() {
		return notify;
	}

	public void setNotify(String notify) {
		this.notify = notify;
	}
}
