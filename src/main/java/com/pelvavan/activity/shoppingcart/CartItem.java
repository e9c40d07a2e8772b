package com.pelvavan.activity.shoppingcart;

/**
 * A row of the cart list: 0 merchant, 1 process, 2 goods, other settlement.
 */
public interface CartItem {

	int getItemViewType();
}
