/*
 * Volley error listener that reports the error with appHelper.showVolleyError, dismisses
 * loadingDialog and re-enables submission by setting canSubmit to true.
 */
package com.pelvavan.activity.homepage;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SubmitFailureListener implements Response.ErrorListener {
	final SubmitPaymentDetail activity;

	SubmitFailureListener(SubmitPaymentDetail submitPaymentDetail) {
		this.activity = submitPaymentDetail;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.appHelper.showVolleyError(error);
		activity.loadingDialog.dismiss();
		activity.canSubmit = true;
	}
}
