/*
 * Handles a failed notification detail request by showing the Volley error through the session and
 * dismissing the loading dialog, so the screen does not stay blocked.
 */
package com.pelvavan.activity.property;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NotificationDetailError implements Response.ErrorListener {
	final NotificationDetail notificationDetail;

	NotificationDetailError(NotificationDetail notificationDetail) {
		super();
		this.notificationDetail = notificationDetail;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		notificationDetail.session.showVolleyError(error);
		notificationDetail.loadingDialog.dismiss();
	}
	
}
