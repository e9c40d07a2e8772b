package com.pelvavan.activity.homepage;

import com.android.volley.Response;
import com.pelvavan.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额响应监听
 * 
 */
class PaymentBalanceResponseListener implements Response.Listener<String> {
	final SubmitPaymentDetail activity;

	PaymentBalanceResponseListener(SubmitPaymentDetail submitPaymentDetail) {
		this.activity = submitPaymentDetail;
	}

	@Override
	public void onResponse(String response) {
		LogUtils.logWarning("==response:" + response);
		// Dismissed before parsing, so the dialog closes even when parsing fails.
		activity.loadingDialog.dismiss();
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject info = jsonObject.getJSONObject("info");
			String result = info.getString("result");
			// Fields change only when result is "0". Otherwise, or on a JSON error or a money that is
			// no number, the earlier account type and balance remain.
			if ("0".equals(result)) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				activity.accountType = dataObject.getInt("debit_card");
				activity.accountBalance = Float.parseFloat(dataObject
						.getString("money"));
			}
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
