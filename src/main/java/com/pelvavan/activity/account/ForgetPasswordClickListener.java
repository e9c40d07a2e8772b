/*
 * Forwards every click on the get-code view to the password screen's requestCode; the clicked view
 * itself is not used.
 */
package com.pelvavan.activity.account;

import android.view.View;

/**
 * 获取验证码按钮监听
 */
class ForgetPasswordClickListener implements View.OnClickListener {
	final ForgetPassword forgetPassword;

	@Override
	public void onClick(final View v) {
		forgetPassword.requestCode();
	}
	ForgetPasswordClickListener(final ForgetPassword forgetPassword) {
		this.forgetPassword = forgetPassword;
	}
}
