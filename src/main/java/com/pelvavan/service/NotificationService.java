package com.pelvavan.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by Main on every start; asks the server for new community notices.
 */
public class NotificationService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		requestNotices();
		return START_NOT_STICKY;
	}

	/**
	 * Notice request.
	 */
	private void requestNotices() {
	}
}
