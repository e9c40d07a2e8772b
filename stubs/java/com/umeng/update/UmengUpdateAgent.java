// Stands in for the update agent (com.umeng.update.UmengUpdateAgent). There is no update server: a check
// calls the update listener's onUpdateReturned(1), which Welcome takes as "no update".
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	static UmengUpdateListener updateListener;

	public static void c(Context ctx) {
	}

	public static void a(boolean flag) {
	}

	public static void b(boolean flag) {
	}

	/** The update check. The listener is set after this call, so the answer is posted. */
	public static void update(Context ctx) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				UmengUpdateListener listener = updateListener;
				updateListener = null;
				if (listener != null) {
					listener.onUpdateReturned(1);
				}
			}
		});
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
	}

	public static void setDownloadListener(UmengDownloadListener listener) {
	}
}
