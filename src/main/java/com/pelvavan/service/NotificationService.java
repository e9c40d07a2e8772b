/*
 * Fetches community notices each time the service is started and posts an Android notification for
 * every notice whose id is above the last one recorded. onStartCommand sends a Volley string
 * request built from AppHelper's entry and zid. showNewNotices takes the reply text, parses it,
 * filters it by the stored id and records progress in the notice SharedPreferences file, whose
 * last_id is the only state kept between starts.
 */
package com.pelvavan.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;

import com.android.volley.toolbox.StringRequest;
import com.pelvavan.activity.property.NotificationDetail;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.RequestQueueHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started by Main on every start; asks the server for new community notices.
 */
public class NotificationService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so binding is refused.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		requestNotices();
		// Not sticky, so if the system kills the service it is not recreated until it is started
		// again.
		return START_NOT_STICKY;
	}

	/**
	 * Notice request for the user's community.
	 */
	private void requestNotices() {
		AppHelper appHelper = AppHelper.getInstance(this);
		String url = appHelper.getEntry() + "/property/notices?channel=" + "YOUR_CHANNEL_ID" + "&zid=" + appHelper.getZid();
		RequestQueueHolder.getQueue(this).add(new StringRequest(url, new NotificationServiceResponseListener(this),
				new NotificationServiceErrorListener()));
	}

	/**
	 * Shows each notice newer than the last one shown as a notification that opens its detail.
	 */
	void showNewNotices(String response) {
		SharedPreferences prefs = getSharedPreferences("notice", MODE_PRIVATE);
		// This is 0 when nothing has been stored, so on the first run every notice with a positive
		// id is shown.
		int lastId = prefs.getInt("last_id", 0);
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			// Channels are required from API 26, and creating an existing channel again changes
			// nothing.
			manager.createNotificationChannel(new NotificationChannel("notice", "小区通知", NotificationManager.IMPORTANCE_DEFAULT));
		}
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (!"0".equals(jsonObject.getJSONObject("info").getString("result"))) {
				return;
			}
			JSONArray notices = jsonObject.getJSONArray("data");
			for (int i = 0; i < notices.length(); i++) {
				JSONObject notice = notices.getJSONObject(i);
				int id = notice.getInt("id");
				// lastId is read only once, so every id is compared with the value from before
				// this reply; with lastId 2 and ids 5 then 3, both are shown and the store keeps
				// max(3, 5) = 5.
				if (id > lastId) {
					Intent intent = new Intent(this, NotificationDetail.class);
					intent.putExtra("id", notice.getString("id"));
					// Using the notice id as the request code gives each notice its own
					// PendingIntent instead of one shared one.
					PendingIntent pending = PendingIntent.getActivity(this, id, intent,
							PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(this, "notice")
							: new Notification.Builder(this);
					manager.notify(id, builder.setSmallIcon(android.R.drawable.ic_dialog_info)
							.setContentTitle(notice.getString("title")).setContentText(notice.getString("content"))
							.setContentIntent(pending).setAutoCancel(true).build());
					// commit writes synchronously once per shown notice, so progress up to a later
					// JSONException is kept.
					prefs.edit().putInt("last_id", Math.max(id, prefs.getInt("last_id", 0))).commit();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
