/*
 * Logs a failed notice request's Volley error at verbose level and takes no further action.
 */
package com.pelvavan.service;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.pelvavan.utils.LogUtils;

/**
 * 服务端请求失败响应监听
 */
class NotificationServiceErrorListener implements ErrorListener {
	@Override
	public void onErrorResponse(final VolleyError error) {
		LogUtils.logVerbose("通知请求失败 " + error);
	}
}
