/*
 * Volley error listener that only closes the activity's loading dialog; it neither shows the error
 * nor changes canSubmit.
 */
package com.pelvavan.activity.homepage;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 错误监听
 * 
 */
class SubmitErrorDismissListener implements Response.ErrorListener {
	final SubmitPaymentDetail activity;

	SubmitErrorDismissListener(SubmitPaymentDetail submitPaymentDetail) {
		this.activity = submitPaymentDetail;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.loadingDialog.dismiss();
	}
}
