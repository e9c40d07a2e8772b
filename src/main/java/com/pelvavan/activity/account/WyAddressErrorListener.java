/*
 * Reports a failed property address request through userSession, then dismisses the loading dialog
 * opened for that request.
 */
package com.pelvavan.activity.account;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * 物业地址异常响应监听
 */
class WyAddressErrorListener implements ErrorListener {
	final WyAddress wyAddress;
	WyAddressErrorListener(final WyAddress wyAddress) {
		this.wyAddress = wyAddress;
	}
	@Override
	public void onErrorResponse(final VolleyError error) {
		wyAddress.userSession.showVolleyError(error);
		wyAddress.loadingDialog.dismiss();
	}
}
