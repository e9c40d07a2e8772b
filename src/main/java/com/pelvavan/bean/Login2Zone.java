/*
 * Holds four strings for a zone, city_id, cid, zid and name, which are set and read through
 * accessors with no checks.
 */
package com.pelvavan.bean;

/**
 * The zone of the second login.
 */
public class Login2Zone {

	/**
	 * city_id and cid are separate fields, and nothing here ties one to the other.
	 */
	private String city_id;
	private String cid;
	private String zid;
	private String name;

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getZid() {
		return zid;
	}

	public void setZid(String zid) {
		this.zid = zid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
