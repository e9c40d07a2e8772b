/*
 * On a failed online booking request, shows the Volley error through the activity's helper and
 * then dismisses the activity's loading dialog.
 */
package com.pelvavan.activity.homepage;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 在线预定错误
 */
class OrderOnlineErrorListener implements Response.ErrorListener {
	final OrderOnline online;
	
	OrderOnlineErrorListener(OrderOnline online) {
		this.online = online;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		online.appHelper.showVolleyError(error);
		online.loadingDialog.dismiss();
	}
}
