/*
 * Volley failure callback for the address list request: it shows the error through the helper and
 * closes the loading dialog that loadAddresses opened.
 */
package com.pelvavan.activity.account;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * 服务端请求失败响应监听
 */
class MyAddressManagerErrorListener implements ErrorListener {
	final MyAddressManager manager;
	MyAddressManagerErrorListener(final MyAddressManager manager) {
		this.manager = manager;
	}

	@Override
	public void onErrorResponse(final VolleyError error) {
		manager.helper.showVolleyError(error);
		manager.loadingDialog.dismiss();
	}
}
