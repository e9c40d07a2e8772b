/*
 * Polls the bill order's state. On result "0" it stores order_id. State "1" or "8" sets isPaying
 * to true and replaces this screen with the order list. State "0" asks queryOrderState again for
 * the same order, and any other state ends the loop here. Parse errors set isPaying to true, and
 * this listener never touches the loading dialog.
 */
package com.pelvavan.activity.homepage;

import android.content.Intent;

import com.android.volley.Response;
import com.pelvavan.activity.account.IndentList;
import com.pelvavan.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轮询
 */
class PayTheBillStateResponse implements Response.Listener<JSONObject>{

	final PayTheBill bill;
	PayTheBillStateResponse(PayTheBill payTheBill) {
		this.bill = payTheBill;
	}

	@Override
	public void onResponse(JSONObject response) {
		LogUtils.logVerbose("resposne::result__==" + response);
		try {
			JSONObject jsonObj = new JSONObject(response.toString());
			JSONObject status = jsonObj.getJSONObject("info");
			String result = status.getString("result");
			if ("0".equals(result)) {
				JSONObject data = jsonObj.getJSONObject("data");
				String state = data.getString("state");
				bill.orderId = data.getString("order_id");
				if ("1".equals(state) || "8".equals(state)) {
					bill.isPaying = true;
					Intent intent = new Intent(bill, IndentList.class);
					bill.startActivity(intent);
					bill.finish();
				} else if ("0".equals(state)) {
					// Each pending reply triggers the next query from here, so the loop runs until
					// the state changes or a request fails.
					PayTheBill.queryOrderState(bill, bill.orderId);
				} 
			} else {
				// Paying can be tried again, as after a failed order.
				bill.isPaying = true;
				bill.appHelper.handleResponseCode(result, status.getString("msg"), bill);
			}
		} catch (JSONException e) {
			bill.isPaying = true;
			e.printStackTrace();
		}
	}
}
