/*
 * On a failed pay-password check request, only dismisses the loading dialog; no message is shown
 * and isPaying is left as it was.
 */
package com.pelvavan.activity.homepage;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 支付密码错误
 */
class PayTheBillPasswordErrorListener implements Response.ErrorListener{
	final PayTheBill bill;
	PayTheBillPasswordErrorListener(PayTheBill bill) {
		this.bill = bill;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		bill.loadingDialog.dismiss();
	}
}
