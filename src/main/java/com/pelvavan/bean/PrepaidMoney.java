/*
 * Wraps a single string amount, money_buy, with a getter and a setter.
 */
package com.pelvavan.bean;

/**
 * One prepaid amount.
 */
public class PrepaidMoney {

	private String money_buy;

	public String getMoney_buy() {
		return money_buy;
	}

	public void setMoney_buy(String money_buy) {
		this.money_buy = money_buy;
	}
}
