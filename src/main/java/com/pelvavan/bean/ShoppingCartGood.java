/*
 * Holds one cart goods entry, with goods id, name, price, image and sku as strings and the count
 * nums as an int.
 */
package com.pelvavan.bean;

/**
 * One goods entry of the cart of a shop.
 */
public class ShoppingCartGood {

	private String goods_id;
	/**
	 * nums is an int here, while ShoppingcartGoods keeps its count as a string, and it defaults to
	 * 0 when not set.
	 */
	private int nums;
	private String name;
	private String price;
	private String image;
	private String sku;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public int getNums() {
		return nums;
	}

	public void setNums(int nums) {
		this.nums = nums;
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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}
}
