/*
 * On a failed order-state poll, shows the Volley error, dismisses the loading dialog and sets
 * isPaying to true.
 */
package com.pelvavan.activity.homepage;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 轮询错误
 */
class PayTheBillStateErrorListener implements Response.ErrorListener {

	final PayTheBill bill;
	PayTheBillStateErrorListener(PayTheBill bill) {
		this.bill = bill;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		bill.appHelper.showVolleyError(error);
		bill.loadingDialog.dismiss();
		bill.isPaying = true;
	}
}
