/*
 * Parses a notice-list response into the activity. An info.result other than "0" goes to the
 * helper together with info.msg. A result of "0" with a data array fills the shared list,
 * replacing it on page 1 and appending on later pages, and then redraws the adapter.
 */
package com.pelvavan.activity.property;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.Listener;
import com.pelvavan.bean.NotificationItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物业通知列表服务端响应监听
 */
class VillageNotificationResponseListener implements Listener<String> {
	final VillageNotification notification;
	VillageNotificationResponseListener(final VillageNotification notification) {
		this.notification = notification;
	}

	@Override
	public void onResponse(final String response) {
		// Both indicators stop before parsing, so they end even when the body is malformed and the
		// JSONException is only printed.
		notification.listView.stopRefresh();
		notification.listView.stopLoadMore();
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject infoObject = jsonObject.getJSONObject("info");
			String result = infoObject.getString("result");
			if (!"0".equals(result)) {
				notification.appHelper.handleResponseCode(result, infoObject.getString("msg"), notification);
			} else if (jsonObject.has("data")) {
				// 下拉刷新时先清空
				if (notification.page == 1) {
					notification.notifications.clear();
				}
				notification.notifications.addAll(JSON.parseArray(jsonObject.getString("data"), NotificationItem.class));
				notification.adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
