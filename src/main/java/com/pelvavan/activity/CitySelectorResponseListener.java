/*
 * Forwards each successful Volley string reply unchanged to showResponse of the CitySelector it
 * was built with.
 */
package com.pelvavan.activity;

import com.android.volley.Response.Listener;

/**
 * 城市、小区列表服务端响应监听
 */
class CitySelectorResponseListener implements Listener<String> {
	final CitySelector citySelector;
	CitySelectorResponseListener(final CitySelector citySelector) {
		this.citySelector = citySelector;
	}

	@Override
	public void onResponse(final String response) {
		citySelector.showResponse(response);
	}
}
