/*
 * Pairs a trade id with its name, both strings.
 */
package com.pelvavan.bean;

/**
 * One trade: id and name.
 */
public class TradeBean {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Prints both fields, so id "3" and name "Food" give TradeBean [id=3, name=Food].
	 */
	@Override
	public String toString() {
		return "TradeBean [id=" + id + ", name=" + name + "]";
	}
}
