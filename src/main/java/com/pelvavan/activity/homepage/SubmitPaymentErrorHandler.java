/*
 * On a Volley error, shows it with appHelper.showVolleyError, closes the activity's loading
 * dialog, then sets canSubmit true so a new submit is allowed.
 */
package com.pelvavan.activity.homepage;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 提交支付错误监听
 * 
 */
class SubmitPaymentErrorHandler implements Response.ErrorListener {
	final SubmitPaymentDetail activity;

	SubmitPaymentErrorHandler(SubmitPaymentDetail submitPaymentDetail) {
		this.activity = submitPaymentDetail;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.appHelper.showVolleyError(error);
		activity.loadingDialog.dismiss();
		activity.canSubmit = true;
	}
}
