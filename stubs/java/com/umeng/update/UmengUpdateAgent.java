// Stands in for the update agent (com.umeng.update.UmengUpdateAgent). There is no update server: a check
// calls the update listener's a(1), which Welcome takes as "no update".
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	static a_2 updateListener;

	public static void c(Context ctx) {
	}

	public static void a(boolean flag) {
	}

	public static void b(boolean flag) {
	}

	/** The update check. The listener is set after this call, so the answer is posted. */
	public static void b(Context ctx) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				a_2 listener = updateListener;
				updateListener = null;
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
	}

	public static void a(b_2 listener) {
	}
}
