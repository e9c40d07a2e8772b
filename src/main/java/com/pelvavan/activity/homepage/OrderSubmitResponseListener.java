/*
 * Handles the reply to the first order submission. When info.result is 0, it stores the returned
 * order id on the activity and branches on payment type and order state. Any other result goes to
 * appHelper.handleResponseCode with the server message. A JSON error is only printed.
 */
package com.pelvavan.activity.homepage;

import android.content.Intent;

import com.android.volley.Response;
import com.pelvavan.activity.OrderSuccess;
import com.pelvavan.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单提交响应监听
 * 
 */
class OrderSubmitResponseListener implements Response.Listener<JSONObject> {
	final SubmitPaymentDetail activity;

	OrderSubmitResponseListener(SubmitPaymentDetail submitPaymentDetail) {
		this.activity = submitPaymentDetail;
	}

	@Override
	public void onResponse(JSONObject response) {
		LogUtils.logWarning("第一次订单提交response = " + response);
		try {
			JSONObject jsonObject = new JSONObject(response.toString());
			JSONObject info = jsonObject.getJSONObject("info");
			int result = info.getInt("result");
			if (result == 0) {
				JSONObject orderObject = new JSONObject(response.getString("data"));
				activity.orderId = orderObject.getString("order_id");
				String state = orderObject.getString("state");
				// paymentType 0 sets result code 11 and opens the success screen whatever the
				// state. Otherwise state "1" opens it without setting a result, state "0" polls
				// with checkOrderState, and any other state does nothing.
				if (activity.paymentType == 0) {
					activity.setResult(11);
					Intent intent = new Intent(activity,
							OrderSuccess.class);
					activity.startActivity(intent);
					activity.finish();
				} else if ("1".equals(state)) {
					Intent intent = new Intent(activity,
							OrderSuccess.class);
					activity.startActivity(intent);
					activity.finish();

				} else if ("0".equals(state)) {

					activity.checkOrderState(activity.orderId);
				}
			} else {
				activity.appHelper.handleResponseCode(result + "", info
						.getString("msg"), activity);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
