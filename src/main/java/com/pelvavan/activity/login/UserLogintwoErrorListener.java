/*
 * Passes Volley failures of the login request to the login screen's AppHelper for display; nothing
 * is stored and the screen stays open.
 */
package com.pelvavan.activity.login;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * 服务端请求失败响应监听
 */
class UserLogintwoErrorListener implements ErrorListener {
	final UserLogintwo userLogintwo;
	UserLogintwoErrorListener(final UserLogintwo userLogintwo) {
		this.userLogintwo = userLogintwo;
	}

	@Override
	public void onErrorResponse(final VolleyError error) {
		userLogintwo.appHelper.showVolleyError(error);
	}
}
