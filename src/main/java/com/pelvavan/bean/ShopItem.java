/*
 * Holds one shop's name, image, opening time, three scores each with a status string, and five
 * state fields, all as strings with plain accessors.
 */
package com.pelvavan.bean;

/**
 * One shop of a shop list.
 */
public class ShopItem {

	private String merchant_name;
	/**
	 * taste, speed and serve are scores kept as text, so each must be parsed before it is compared
	 * or averaged.
	 */
	private String taste;
	private String speed;
	private String serve;
	/**
	 * merchant_opentime is a single string, not an open and close pair as in ConvenientItemBean.
	 */
	private String merchant_opentime;
	/**
	 * merchant_gdp is a plain string, and nothing here checks its format.
	 */
	private String merchant_gdp;
	/**
	 * Each status field pairs with the score of the same prefix, taste_status with taste,
	 * speed_status with speed and serve_status with serve, and since nothing here keeps a pair in
	 * step, set both values together.
	 */
	private String taste_status;
	private String speed_status;
	private String serve_status;
	/**
	 * The five state fields (order, schedule, check, takeout, coupon) are independent strings, and
	 * no fixed value set is enforced, so any string that is set is returned as is.
	 */
	private String order_state;
	private String schedule_state;
	private String check_state;
	private String takeout_state;
	private String coupon_state;
	private String merchant_image;

	public String getMerchant_name() {
		return merchant_name;
	}

	public void setMerchant_name(String merchant_name) {
		this.merchant_name = merchant_name;
	}

	public String getTaste() {
		return taste;
	}

	public void setTaste(String taste) {
		this.taste = taste;
	}

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public String getServe() {
		return serve;
	}

	public void setServe(String serve) {
		this.serve = serve;
	}

	public String getMerchant_opentime() {
		return merchant_opentime;
	}

	public void setMerchant_opentime(String merchant_opentime) {
		this.merchant_opentime = merchant_opentime;
	}

	public String getMerchant_gdp() {
		return merchant_gdp;
	}

	public void setMerchant_gdp(String merchant_gdp) {
		this.merchant_gdp = merchant_gdp;
	}

	public String getTaste_status() {
		return taste_status;
	}

	public void setTaste_status(String taste_status) {
		this.taste_status = taste_status;
	}

	public String getSpeed_status() {
		return speed_status;
	}

	public void setSpeed_status(String speed_status) {
		this.speed_status = speed_status;
	}

	public String getServe_status() {
		return serve_status;
	}

	public void setServe_status(String serve_status) {
		this.serve_status = serve_status;
	}

	public String getOrder_state() {
		return order_state;
	}

	public void setOrder_state(String order_state) {
		this.order_state = order_state;
	}

	public String getSchedule_state() {
		return schedule_state;
	}

	public void setSchedule_state(String schedule_state) {
		this.schedule_state = schedule_state;
	}

	public String getCheck_state() {
		return check_state;
	}

	public void setCheck_state(String check_state) {
		this.check_state = check_state;
	}

	public String getTakeout_state() {
		return takeout_state;
	}

	public void setTakeout_state(String takeout_state) {
		this.takeout_state = takeout_state;
	}

	public String getCoupon_state() {
		return coupon_state;
	}

	public void setCoupon_state(String coupon_state) {
		this.coupon_state = coupon_state;
	}

	public String getMerchant_image() {
		return merchant_image;
	}

	public void setMerchant_image(String merchant_image) {
		this.merchant_image = merchant_image;
	}
}
