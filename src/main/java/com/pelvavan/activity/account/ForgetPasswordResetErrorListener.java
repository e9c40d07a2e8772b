/*
 * Reports a failed password reset request through the screen's shared helper, then dismisses the
 * loading dialog opened for that request.
 */
package com.pelvavan.activity.account;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * 服务端异常响应监听
 */
class ForgetPasswordResetErrorListener implements ErrorListener {
	final ForgetPassword forgetPassword;
	ForgetPasswordResetErrorListener(final ForgetPassword forgetPassword) {
		this.forgetPassword = forgetPassword;
	}
	@Override
	public void onErrorResponse(final VolleyError error) {
		forgetPassword.helper.showVolleyError(error);
		forgetPassword.loadingDialog.dismiss();
	}
}
