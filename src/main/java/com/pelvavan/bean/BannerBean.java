/*
 * Holds two strings, banner and url, which are set and read through plain accessors with no
 * checks.
 */
package com.pelvavan.bean;

/**
 * One banner: image info and link.
 */
public class BannerBean {

	private String banner;
	private String url;

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
