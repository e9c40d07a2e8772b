/*
 * Error listener that drops failures of bill-screen requests: no message is shown and no screen
 * state, not even the loading dialog, changes.
 */
package com.pelvavan.activity.homepage;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 请求出错时不做处理
 */
class PayTheBillIgnoreErrorListener implements Response.ErrorListener{
	final PayTheBill bill;
	PayTheBillIgnoreErrorListener(PayTheBill bill) {
		this.bill = bill;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
