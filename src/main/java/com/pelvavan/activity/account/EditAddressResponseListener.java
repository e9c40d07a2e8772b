/*
 * Handles the reply to an address edit. A result of 0 shows a success toast and finishes the
 * screen; any other code is passed to the helper as a string together with msg.
 */
package com.pelvavan.activity.account;

import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.pelvavan.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改地址服务端响应监听
 */
class EditAddressResponseListener implements Listener<String> {
	final EditAddress editAddress;
	EditAddressResponseListener(final EditAddress editAddress) {
		this.editAddress = editAddress;
	}

	@Override
	public void onResponse(final String response) {
		LogUtils.logVerbose("修改地址response = " + response);
		try {
			final JSONObject jsonObject = new JSONObject(response);
			final JSONObject jsonObject_info = jsonObject.getJSONObject("info");
			// getInt also accepts a numeric string, so both "0" and 0 count as success.
			final int result = jsonObject_info.getInt("result");
			if (result == 0) {
				Toast.makeText(editAddress, "修改成功！", Toast.LENGTH_SHORT).show();
				editAddress.finish();				
			} else {
				editAddress.helper.handleResponseCode(String.valueOf(result), jsonObject_info
						.getString("msg"), editAddress);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		// This runs after the try, so a caught JSONException, which is only printed, still closes
		// the dialog.
		editAddress.loadingDialog.dismiss();
	}
}
