/*
 * Reports a failed order list request through the shared helper, then dismisses the loading dialog
 * opened for that request.
 */
package com.pelvavan.activity.account;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * 服务端失败响应监听
 */
class IndentListErrorListener implements ErrorListener {
	final IndentList indentList;
	IndentListErrorListener(final IndentList indentList) {
		this.indentList = indentList;
	}
	@Override
	public void onErrorResponse(final VolleyError error) {
		indentList.userHelper.showVolleyError(error);
		indentList.loadingDialog.dismiss();
	}	
}
