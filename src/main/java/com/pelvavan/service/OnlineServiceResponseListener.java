/*
 * Logs the raw body of a successful online-status request at verbose level without parsing it.
 */
package com.pelvavan.service;

import com.android.volley.Response.Listener;
import com.pelvavan.utils.LogUtils;

/**
 * 在线状态服务端响应监听
 */
class OnlineServiceResponseListener implements Listener<String> {
	@Override
	public void onResponse(final String response) {
		LogUtils.logVerbose("在线response = " + response);
	}
}
