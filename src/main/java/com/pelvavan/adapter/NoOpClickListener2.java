package com.pelvavan.adapter;

import android.view.View;

/**
 * Setting this listener makes the count area clickable, so taps on it stop there and do nothing.
 */
class NoOpClickListener2 implements View.OnClickListener {
	final GoodsCartAdapter adapter;

	NoOpClickListener2(GoodsCartAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}
}
