/*
 * Click listener whose onClick is empty, so a tap on a view using it does nothing.
 */
package com.pelvavan.adapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	
	final GoodsListAdapter host;
	
	NoOpClickListener(final GoodsListAdapter host) {
		this.host = host;
	}
	
	@Override
	public void onClick(View v) {
	}
}
