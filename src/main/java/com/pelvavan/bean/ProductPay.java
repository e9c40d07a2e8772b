/*
 * Holds subject, body and price as strings.
 */
package com.pelvavan.bean;

/**
 * What is paid: subject, body and price.
 */
public class ProductPay {

	private String subject;
	private String body;
	private String price;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Builds a one-line text of all three fields, and a null field shows as the word null, so a
	 * fresh instance gives ProductPay [subject=null, body=null, price=null].
	 */
	@Override
	public String toString() {
		return "ProductPay [subject=" + subject + ", body=" + body + ", price=" + price + "]";
	}
}
