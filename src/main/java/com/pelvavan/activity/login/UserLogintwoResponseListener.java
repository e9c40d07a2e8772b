/*
 * Holds the phone and password digest that were sent with the login request and passes them, with
 * the reply text, to UserLogintwo.saveLogin.
 */
package com.pelvavan.activity.login;

import com.android.volley.Response.Listener;

/**
 * 登录服务端响应监听
 */
class UserLogintwoResponseListener implements Listener<String> {
	final UserLogintwo userLogintwo;
	final String phone, password;
	UserLogintwoResponseListener(final UserLogintwo userLogintwo, final String phone, final String password) {
		this.userLogintwo = userLogintwo;
		this.phone = phone;
		this.password = password;
	}

	@Override
	public void onResponse(final String response) {
		userLogintwo.saveLogin(response, phone, password);
	}
}
