/*
 * Click listener for the grid row's count area that does nothing.
 */
package com.pelvavan.adapter;

import android.view.View;

class GridNoOpClickListener implements View.OnClickListener {
	final GoodsGridAdapter adapter;

	GridNoOpClickListener(GoodsGridAdapter goodsGridAdapter) {
		adapter = goodsGridAdapter;
	}

	@Override
	public void onClick(View v) {
	}
}
