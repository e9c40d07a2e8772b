/*
 * Holds one cart goods row, with id, name, price, nums, image and sku as strings plus two int row
 * indexes, and reports view type 2.
 */
package com.pelvavan.bean;

import com.pelvavan.activity.shoppingcart.CartItem;

import java.io.Serializable;

/**
 * One goods row of the cart; position is its settlement row, index its merchant row.
 */
public class ShoppingcartGoods implements CartItem, Serializable {

	private String goods_id;
	private String name;
	private String price;
	/**
	 * nums is text here, so counting or totalling requires parsing it first.
	 */
	private String nums;
	private String image;
	private String sku;
	/**
	 * Both ints default to 0 and change only through their setters, so they keep their old values
	 * when rows around them shift.
	 */
	private int position;
	private int index;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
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

	public String getNums() {
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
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

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public int getItemViewType() {
		return 2;
	}
}
