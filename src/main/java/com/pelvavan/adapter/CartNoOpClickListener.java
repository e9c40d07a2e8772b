/*
 * Click listener for the cart row's count area; it consumes the tap and does nothing.
 */
package com.pelvavan.adapter;

import android.view.View;

class CartNoOpClickListener implements View.OnClickListener {
	final GoodsCartAdapter adapter;

	CartNoOpClickListener(GoodsCartAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}
}
