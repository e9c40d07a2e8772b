/*
 * On a failed request for the payment detail screen, only dismisses the loading dialog; no error
 * is shown and canSubmit is left unchanged.
 */
package com.pelvavan.activity.homepage;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 支付密码错误
 */
class SubmitPaymentDetailErrorListener implements Response.ErrorListener{
	final SubmitPaymentDetail detail;
	
	SubmitPaymentDetailErrorListener(SubmitPaymentDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		detail.loadingDialog.dismiss();
	}
}
