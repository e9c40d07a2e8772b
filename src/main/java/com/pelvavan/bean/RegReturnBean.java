/*
 * Holds city id and name, file_url, token and loc_entry as strings, user and payment as single
 * strings, and arrays of ServiceBean, Wyaddress and TradeBean.
 */
package com.pelvavan.bean;

/**
 * The first login reply; user and payment are kept as JSON text.
 */
public class RegReturnBean {

	private String city_id;
	private String file_url;
	private String city;
	/**
	 * user and payment stay single strings, unlike the three typed arrays below, so callers must
	 * parse them separately.
	 */
	private String user;
	private String payment;
	private String token;
	private String loc_entry;
	/**
	 * The arrays are stored and returned by reference with no copy, and each stays null rather
	 * than empty until its setter runs, so callers must check for null before iterating.
	 */
	private ServiceBean[] service;
	private Wyaddress[] property;
	private TradeBean[] trade;

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getFile_url() {
		return file_url;
	}

	public void setFile_url(String file_url) {
		this.file_url = file_url;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getLoc_entry() {
		return loc_entry;
	}

	public void setLoc_entry(String loc_entry) {
		this.loc_entry = loc_entry;
	}

	public ServiceBean[] getService() {
		return service;
	}

	public void setService(ServiceBean[] service) {
		this.service = service;
	}

	public Wyaddress[] getProperty() {
		return property;
	}

	public void setProperty(Wyaddress[] property) {
		this.property = property;
	}

	public TradeBean[] getTrade() {
		return trade;
	}

	public void setTrade(TradeBean[] trade) {
		this.trade = trade;
	}
}
