/*
 * Parses the balance reply and, only when info.result is "0", stores the integer debit_card and
 * the money string parsed to a float on the bill screen. Other results and malformed replies leave
 * both fields unchanged. The loading dialog closes first.
 */
package com.pelvavan.activity.homepage;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额请求响应
 */
class PayTheBillBalanceResponse implements Response.Listener<String> {
	final PayTheBill bill;
	PayTheBillBalanceResponse(PayTheBill bill) {
		this.bill = bill;
	}

	@Override
	public void onResponse(String response) {
		bill.loadingDialog.dismiss();
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject info = jsonObject.getJSONObject("info");
			String res = info.getString("result");
			if ("0".equals(res)) {
				JSONObject data = jsonObject.getJSONObject("data");
				bill.debitCard = data.getInt("debit_card");
				bill.debitMoney = Float.parseFloat(data.getString("money"));
			}
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
