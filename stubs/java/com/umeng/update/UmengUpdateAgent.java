// Stands in for the Umeng update agent (com.umeng.update.UmengUpdateAgent). There is no update
// server: a check reports "no update" (status 1) to the update listener, then forgets the listeners.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	static Context context;
	static a_2 updateListener;
	static k dialogListener;
	static b_2 downloadListener;

	public static void c(Context ctx) {
		context = ctx;
	}

	public static void a(boolean flag) {
	}

	public static void b(boolean flag) {
	}

	/** The update check. The listeners are set after this call, so the report is posted. */
	public static void b(Context ctx) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				a_2 listener = updateListener;
				updateListener = null;
				dialogListener = null;
				downloadListener = null;
				if (listener != null) {
					listener.a(1);
				}
			}
		});
	}

	public static void a(a_2 listener) {
		updateListener = listener;
	}

	public static void a(k listener) {
		dialogListener = listener;
	}

	public static void a(b_2 listener) {
		downloadListener = listener;
	}
}
