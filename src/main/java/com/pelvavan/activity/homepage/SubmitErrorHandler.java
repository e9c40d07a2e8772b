/*
 * On a Volley error, shows it through appHelper, closes the loading dialog and sets canSubmit back
 * to true so the user can submit again.
 */
package com.pelvavan.activity.homepage;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 错误监听
 * 
 */
class SubmitErrorHandler implements Response.ErrorListener {
	final SubmitPaymentDetail activity;

	SubmitErrorHandler(SubmitPaymentDetail submitPaymentDetail) {
		this.activity = submitPaymentDetail;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.appHelper.showVolleyError(error);
		activity.loadingDialog.dismiss();
		activity.canSubmit = true;
	}
}
