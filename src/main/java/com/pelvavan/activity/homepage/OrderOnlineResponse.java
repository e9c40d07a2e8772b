/*
 * Handles the online booking reply, where the "result" inside "info" picks the path. "0" opens
 * OrderSuccess with the new order_id and the fixed sId "4", then finishes the booking screen. Any
 * other code goes to the helper's response-code handling. The loading dialog is dismissed
 * afterwards, even when parsing fails.
 */
package com.pelvavan.activity.homepage;

import android.content.Intent;

import com.android.volley.Response;
import com.pelvavan.activity.OrderSuccess;
import com.pelvavan.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线预定响应
 */
class OrderOnlineResponse implements Response.Listener<JSONObject> {
	final OrderOnline online;
	
	OrderOnlineResponse(OrderOnline online) {
		this.online = online;
	}

	@Override
	public void onResponse(JSONObject response) {
		LogUtils.logVerbose("在线预定response = " + response);
		try {
			// "info" is read as a string and parsed again, so a nested object or a JSON text both
			// work here.
			JSONObject info = new JSONObject(response.getString("info"));
			String res = info.getString("result");
			if ("0".equals(res)) {
				JSONObject data = response.getJSONObject("data");
				
				Intent intent = new Intent(online, OrderSuccess.class);
				intent.putExtra("oId", data.getString("order_id"));
				intent.putExtra("sId", "4");
				online.startActivity(intent);
				online.finish();
			} else {
				online.appHelper.handleResponseCode(res, info.getString("msg"), online);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		online.loadingDialog.dismiss();
	}
}
