/*
 * Holds a cart merchant's id, name, delivery amount and order amount as strings plus an add flag,
 * and reports view type 0 to CartItem.
 */
package com.pelvavan.bean;

import com.pelvavan.activity.shoppingcart.CartItem;

import java.io.Serializable;

/**
 * The merchant row of the cart; add is true while the delivery fee is added.
 */
public class ShoppingcarMerchants implements CartItem, Serializable {

	private String mid;
	private String name;
	private String express_money;
	private String order_money;
	/**
	 * add defaults to false, so a new row starts in the not-added state.
	 */
	private boolean add;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getExpress_money() {
		return express_money;
	}

	public void setExpress_money(String express_money) {
		this.express_money = express_money;
	}

	public String getOrder_money() {
		return order_money;
	}

	public void setOrder_money(String order_money) {
		this.order_money = order_money;
	}

	public boolean isAdd() {
		return add;
	}

	public void setAdd(boolean add) {
		this.add = add;
	}

	/**
	 * The constant 0 sets this row apart from the service row (1), the goods row (2) and the
	 * settlement row (3).
	 */
	@Override
	public int getItemViewType() {
		return 0;
	}
}
