/*
 * On a failed order request, shows the Volley error, dismisses the loading dialog and sets
 * isPaying to true, as the other failure paths here do.
 */
package com.pelvavan.activity.homepage;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 下单请求错误异常
 */
class PayTheBillOrderErrorListener implements Response.ErrorListener{

	final PayTheBill bill;
	PayTheBillOrderErrorListener(PayTheBill bill) {
		this.bill = bill;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		bill.appHelper.showVolleyError(error);
		bill.loadingDialog.dismiss();
		bill.isPaying = true;
	}
}
