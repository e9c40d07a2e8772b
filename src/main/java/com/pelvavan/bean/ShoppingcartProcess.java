package com.pelvavan.bean;

import com.pelvavan.activity.shoppingcart.CartItem;

/**
 * The service row of the cart: service id and process "H" or "S".
 */
public class ShoppingcartProcess implements CartItem {

	private String sId;
	private String type;

	public String getsId() {
		return sId;
	}

	public void setsId(String sId) {
		this.sId = sId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public int getItemViewType() {
		return 1;
	}
}
