/*
 * Reports a failed request from the add-address screen through its shared helper, then closes that
 * screen's loading dialog so the screen is usable again.
 */
package com.pelvavan.activity.account;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * 服务端请求失败响应监听
 */
class AddAddressErrorListener implements ErrorListener {
	final AddAddress addAddress;
	AddAddressErrorListener(final AddAddress addAddress) {
		this.addAddress = addAddress;
	}

	@Override
	public void onErrorResponse(final VolleyError error) {
		addAddress.helper.showVolleyError(error);		
		addAddress.loadingDialog.dismiss();
	}
}
