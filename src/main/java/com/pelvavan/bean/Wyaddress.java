/*
 * Holds one address's id, zid, name, address text and loc_entry, all strings with plain accessors.
 */
package com.pelvavan.bean;

/**
 * One property address of the user.
 */
public class Wyaddress {

	private String id;
	/**
	 * zid and loc_entry also appear in Login2Zone and RegReturnBean, but nothing here links them.
	 */
	private String zid;
	private String name;
	private String address;
	private String loc_entry;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLoc_entry() {
		return loc_entry;
	}

	public void setLoc_entry(String loc_entry) {
		this.loc_entry = loc_entry;
	}
}
