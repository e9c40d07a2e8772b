/*
 * Pairs two strings, loc_entry and act_id, which are read and written through plain accessors with
 * no validation.
 */
package com.pelvavan.bean;

/**
 * One entry of my activities.
 */
public class MyActListItem {

	private String loc_entry;
	private String act_id;

	public String getLoc_entry() {
		return loc_entry;
	}

	public void setLoc_entry(String loc_entry) {
		this.loc_entry = loc_entry;
	}

	public String getAct_id() {
		return act_id;
	}

	public void setAct_id(String act_id) {
		this.act_id = act_id;
	}
}
