package com.pelvavan.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by Main for a logged-in user with extra CMD = "RESET".
 */
public class OnlineService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String cmd = intent.getStringExtra("CMD");
		if ("RESET".equals(cmd)) {
			reset();
		}
		return START_NOT_STICKY;
	}

	/**
	 * Server call for CMD = "RESET".
	 */
	private void reset() {
	}
}
