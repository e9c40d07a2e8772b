/*
 * Holds five string fields: two banner fields, merchant, trade and trade_merchant.
 */
package com.pelvavan.bean;

/**
 * The home tab reply; nested lists and objects are kept as JSON text.
 */
public class HomepageBean {

	/**
	 * Each field is a single String rather than a list, so callers must parse the text themselves
	 * before showing banners, merchants or trades.
	 */
	private String cbanner;
	private String zbanner;
	private String merchant;
	private String trade;
	private String trade_merchant;

	public String getCbanner() {
		return cbanner;
	}

	public void setCbanner(String cbanner) {
		this.cbanner = cbanner;
	}

	public String getZbanner() {
		return zbanner;
	}

	public void setZbanner(String zbanner) {
		this.zbanner = zbanner;
	}

	public String getMerchant() {
		return merchant;
	}

	public void setMerchant(String merchant) {
		this.merchant = merchant;
	}

	public String getTrade() {
		return trade;
	}

	public void setTrade(String trade) {
		this.trade = trade;
	}

	public String getTrade_merchant() {
		return trade_merchant;
	}

	public void setTrade_merchant(String trade_merchant) {
		this.trade_merchant = trade_merchant;
	}
}
