/*
 * Hands the body of each successful notice request, unparsed, to the NotificationService given at
 * construction, which handles it in showNewNotices.
 */
package com.pelvavan.service;

import com.android.volley.Response.Listener;

/**
 * 小区通知服务端响应监听
 */
class NotificationServiceResponseListener implements Listener<String> {
	final NotificationService service;
	NotificationServiceResponseListener(final NotificationService service) {
		this.service = service;
	}

	@Override
	public void onResponse(final String response) {
		service.showNewNotices(response);
	}
}
