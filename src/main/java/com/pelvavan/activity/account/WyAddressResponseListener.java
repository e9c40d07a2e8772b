/*
 * Handles the property address list reply. On result "0", data is parsed into the screen's
 * addresses and shown. With addressType 0 the screen's inner adapter is used and a row click
 * listener is attached; any other type uses the shared AddressAdapter and attaches no listener
 * here. Other codes go to userSession, and the dialog is dismissed after the try.
 */
package com.pelvavan.activity.account;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.Listener;
import com.pelvavan.adapter.AddressAdapter;
import com.pelvavan.bean.Wyaddress;
import com.pelvavan.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物业地址服务端响应监听
 */
class WyAddressResponseListener implements Listener<String> {
	final WyAddress wyAddress;
	WyAddressResponseListener(final WyAddress wyAddress) {
		this.wyAddress = wyAddress;
	}
	@Override
	public void onResponse(final String response) {
		String result = null;
		LogUtils.logVerbose("我的物业地址response = " + response);
		try {
			final JSONObject jsonObject = new JSONObject(response);
			final JSONObject jsonObject_info = jsonObject.getJSONObject("info");
			result = jsonObject_info.getString("result");
			if ("0".equals(result)) {
				// data is read without a has check, so a success reply lacking it ends in the
				// catch, and no adapter is set.
				final String data = jsonObject.getString("data");
				wyAddress.addresses = JSON.parseArray(data, Wyaddress.class);
				if (wyAddress.addressType == 0) {
					final WyAddress.AddressAdapter adapter = wyAddress.new AddressAdapter(wyAddress.addresses);
					wyAddress.addressList.setAdapter(adapter);
					// The click listener receives this listener, since it reaches the screen and
					// its addresses through it.
					wyAddress.addressList.setOnItemClickListener(new WyAddressItemClickListener(this));
				} else {
					final AddressAdapter adapter = new AddressAdapter(wyAddress.addresses, wyAddress);
					wyAddress.addressList.setAdapter(adapter);
				}
			} else {
				wyAddress.userSession.handleResponseCode(result,
						jsonObject_info.getString("msg"), wyAddress);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		wyAddress.loadingDialog.dismiss();
	}
}
