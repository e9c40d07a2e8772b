/*
 * Handles a failed code request on the password screen. It closes the loading dialog first, then
 * shows a fixed server-not-responding toast instead of the helper's error report.
 */
package com.pelvavan.activity.account;

import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * 服务端出错响应监听
 */
class ForgetPasswordCodeErrorListener implements ErrorListener {
	final ForgetPassword forgetPassword;
	ForgetPasswordCodeErrorListener(final ForgetPassword forgetPassword) {
		this.forgetPassword = forgetPassword;
	}

	@Override
	public void onErrorResponse(final VolleyError error) {
		forgetPassword.loadingDialog.dismiss();
		Toast.makeText(forgetPassword, "服务器无响应，请稍后重试！", Toast.LENGTH_SHORT).show();
	}
}
