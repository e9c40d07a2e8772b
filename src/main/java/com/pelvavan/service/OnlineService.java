/*
 * Android service that, when started with the string extra CMD equal to "RESET", queues one Volley
 * GET to the stored entry's /user/online address with the saved token appended. Any other command,
 * or none, does nothing. Binding is not supported, and START_NOT_STICKY means the system does not
 * restart it after killing it. Both of its listeners only log the outcome.
 */
package com.pelvavan.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.volley.toolbox.StringRequest;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.RequestQueueHolder;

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
		// Comparing from the literal side means a missing CMD extra, which gives null, is simply
		// not matched.
		if ("RESET".equals(cmd)) {
			reset();
		}
		return START_NOT_STICKY;
	}

	/**
	 * Server call for CMD = "RESET".
	 */
	private void reset() {
		AppHelper appHelper = AppHelper.getInstance(this);
		String url = appHelper.getEntry() + "/user/online?channel=" + "YOUR_CHANNEL_ID" + "&token=" + appHelper.getToken();
		RequestQueueHolder.getQueue(this).add(new StringRequest(url, new OnlineServiceResponseListener(),
				new OnlineServiceErrorListener()));
	}
}
