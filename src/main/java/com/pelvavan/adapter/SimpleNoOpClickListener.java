/*
 * Click listener for the simple row's count area that consumes the tap and does nothing.
 */
package com.pelvavan.adapter;

import android.view.View;

class SimpleNoOpClickListener implements View.OnClickListener {
	final GoodsSimpleAdapter adapter;

	SimpleNoOpClickListener(GoodsSimpleAdapter goodsSimpleAdapter) {
		this.adapter = goodsSimpleAdapter;
	}

	@Override
	public void onClick(View v) {
	}
}
