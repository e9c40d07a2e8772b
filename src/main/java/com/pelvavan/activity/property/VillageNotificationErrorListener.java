/*
 * Hands any failed notice-list request to the activity's helper, which shows the Volley error; the
 * listener keeps the activity only to reach that helper.
 */
package com.pelvavan.activity.property;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * 服务端请求失败响应监听
 */
class VillageNotificationErrorListener implements ErrorListener {
	final VillageNotification notification;
	VillageNotificationErrorListener(final VillageNotification notification) {
		this.notification = notification;
	}

	@Override
	public void onErrorResponse(final VolleyError error) {
		notification.appHelper.showVolleyError(error);
	}
}
