/*
 * Parses the notification detail reply into a NotificationItem with fastjson and copies its title,
 * content, formatted date and name into the NotificationDetail views. The loading dialog is
 * dismissed at the end, whether parsing succeeds or throws JSONException.
 */
package com.pelvavan.activity.property;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.pelvavan.bean.NotificationItem;
import com.pelvavan.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

//物业通知response
class NotificationDetailResponse implements Response.Listener<String>{
	final NotificationDetail notificationDetail;

	NotificationDetailResponse(NotificationDetail notificationDetail) {
		super();
		this.notificationDetail = notificationDetail;
	}

	/**
	 * A result of "0" means success. Any other code goes to session.handleResponseCode along with the
	 * server's msg.
	 */
	@Override
	public void onResponse(String response) {
		LogUtils.logVerbose("物业通知详情response = " + response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject infoObject = jsonObject.getJSONObject("info");
			String result = infoObject.getString("result");
			if ("0".equals(result)) {
				// A success reply with no data key leaves every view unchanged.
				if (jsonObject.has("data")) {
					NotificationItem notificationItem = JSON.parseObject(jsonObject.getString("data"), NotificationItem.class);
					notificationDetail.titleText.setText(notificationItem.getTitle());
					// Four leading tab characters indent the first line of the content.
					notificationDetail.contentText.setText("\t\t\t\t"+notificationItem.getContent());
					String dateString = notificationItem.getCreate_time();
					// create_time is passed through session.formatTimestamp, so the date view
					// shows year-month-day with hours and minutes and no seconds.
					String formatDate = notificationDetail.session.formatTimestamp(dateString, "yyyy-MM-dd HH:mm");
					notificationDetail.dateText.setText(formatDate);
					notificationDetail.nameText.setText(notificationItem.getName());
				}
			} else {
				notificationDetail.session.handleResponseCode(result, infoObject.getString("msg"), notificationDetail);
			}
		} catch (JSONException e) {
			// After a JSONException the stack trace is printed, and the dismissal below still
			// runs.
			e.printStackTrace();
		}
		notificationDetail.loadingDialog.dismiss();
	}
}
