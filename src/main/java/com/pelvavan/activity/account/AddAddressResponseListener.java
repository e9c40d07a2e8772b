/*
 * Handles the save reply for AddAddress: result "0" shows a toast and closes the screen, and any
 * other result goes to handleResponseCode.
 */
package com.pelvavan.activity.account;

import com.android.volley.Response.Listener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存地址服务端响应监听
 */
class AddAddressResponseListener implements Listener<String> {
	final AddAddress addAddress;
	AddAddressResponseListener(final AddAddress addAddress) {
		this.addAddress = addAddress;
	}

	@Override
	public void onResponse(final String response) {
		try {
			final JSONObject jsonObject_info = new JSONObject(response).getJSONObject("info");
			final String result = jsonObject_info.getString("result");
			if ("0".equals(result)) {
				addAddress.helper.showToast("保存成功！");
				addAddress.finish();
			} else {
				addAddress.helper.handleResponseCode(result, jsonObject_info.getString("msg"), addAddress);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		// This sits after the try block, so the dialog is dismissed on success, on a server error
		// and on unreadable JSON alike.
		addAddress.loadingDialog.dismiss();
	}
}
