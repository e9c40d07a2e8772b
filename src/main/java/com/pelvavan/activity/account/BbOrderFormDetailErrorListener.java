/*
 * Reports a failed request from the order detail screen through its appUtils helper, then
 * dismisses the loading dialog that the request opened.
 */
package com.pelvavan.activity.account;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * 异常响应监听
 */
class BbOrderFormDetailErrorListener implements ErrorListener {
	final BbOrderFormDetail detail;
	BbOrderFormDetailErrorListener(final BbOrderFormDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onErrorResponse(final VolleyError error) {		
		detail.appUtils.showVolleyError(error);
		detail.loadingDialog.dismiss();
	}
}
