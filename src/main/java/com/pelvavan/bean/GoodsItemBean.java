/*
 * Holds one goods item, with id, name, price, inventory and sku as strings and an image array,
 * exposed by plain accessors.
 */
package com.pelvavan.bean;

/**
 * One goods item of a shop.
 */
public class GoodsItemBean {

	private String id;
	private String name;
	private String price;
	private String inventory;
	private String sku;
	/**
	 * The image array is stored and returned by reference, with no copy and no null check, so
	 * every caller shares one array.
	 */
	private String[] image;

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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getInventory() {
		return inventory;
	}

	public void setInventory(String inventory) {
		this.inventory = inventory;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String[] getImage() {
		return image;
	}

	public void setImage(String[] image) {
		this.image = image;
	}
}
