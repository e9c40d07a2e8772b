/*
 * Handles a failed request from the personal settings screen with a fixed server-not-responding
 * toast, leaving out the error details, then closes the loading dialog.
 */
package com.pelvavan.activity.account;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * 服务端请求失败响应监听
 */
class PersonalSetErrorListener implements ErrorListener {
	final PersonalSet personalSet;
	PersonalSetErrorListener(final PersonalSet personalSet) {
		this.personalSet = personalSet;
	}
	@Override
	public void onErrorResponse(final VolleyError error) {	
		personalSet.userSession.showToast("服务端无响应，请稍后重试！");	
		personalSet.loadingDialog.dismiss();
	}
}
