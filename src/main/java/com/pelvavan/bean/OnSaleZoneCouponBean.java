/*
 * Holds one coupon's name, buy and use amounts, address and logo, all strings with plain
 * accessors.
 */
package com.pelvavan.bean;

/**
 * One coupon on sale.
 */
public class OnSaleZoneCouponBean {

	private String name;
	/**
	 * money_buy and money_use are separate text amounts, and nothing here parses them or checks
	 * how one relates to the other.
	 */
	private String money_buy;
	private String money_use;
	private String address;
	private String logo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMoney_buy() {
		return money_buy;
	}

	public void setMoney_buy(String money_buy) {
		this.money_buy = money_buy;
	}

	public String getMoney_use() {
		return money_use;
	}

	public void setMoney_use(String money_use) {
		this.money_use = money_use;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
