/*
 * Parses the address list reply. A result of "0" replaces the manager's addresses with the data
 * array parsed by fastjson and refreshes the adapter. Any other result is passed, with the server
 * message, to the helper's response-code handling.
 */
package com.pelvavan.activity.account;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.Listener;
import com.pelvavan.bean.AddressListItemInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址列表服务端响应监听
 */
class MyAddressManagerResponseListener implements Listener<String> {
	final MyAddressManager manager;
	MyAddressManagerResponseListener(final MyAddressManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResponse(final String response) {
		try {
			final JSONObject jsonObject = new JSONObject(response);
			// A reply without an info object, or without result, throws JSONException and leaves
			// the list unchanged.
			final JSONObject jsonObject_info = jsonObject.getJSONObject("info");
			final String result = jsonObject_info.getString("result");
			if ("0".equals(result)) {
				manager.addresses.clear();
				manager.addresses.addAll(JSON.parseArray(jsonObject.getString("data"), AddressListItemInfo.class));
				manager.adapter.notifyDataSetChanged();
			} else {
				manager.helper.handleResponseCode(result, jsonObject_info.getString("msg"), manager);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		// This sits outside the try, so the dialog closes even when parsing fails.
		manager.loadingDialog.dismiss();
	}
}
