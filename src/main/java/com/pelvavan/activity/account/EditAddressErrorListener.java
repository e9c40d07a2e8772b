/*
 * Reports a failed request from the edit-address screen through its shared helper, then dismisses
 * the loading dialog opened for that request.
 */
package com.pelvavan.activity.account;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * 服务端请求失败响应监听
 */
class EditAddressErrorListener implements ErrorListener {
	final EditAddress editAddress;
	EditAddressErrorListener(final EditAddress editAddress) {
		this.editAddress = editAddress;
	}
	@Override
	public void onErrorResponse(final VolleyError error) {	
		editAddress.helper.showVolleyError(error);	
		editAddress.loadingDialog.dismiss();
	}
}
