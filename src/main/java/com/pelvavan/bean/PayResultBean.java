/*
 * Holds order id, notify, subject and money as strings, the same fields as OrderOfPayDetail except
 * payment_type.
 */
package com.pelvavan.bean;

/**
 * The payment order the server made for a property bill.
 */
public class PayResultBean {

	private String order_id;
	private String notify;
	private String subject;
	/**
	 * money is kept as text and is passed on exactly as it was set.
	 */
	private String money;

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

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
}
