/*
 * Sends verbose and warning messages to Android's log under one fixed tag.
 */
package com.pelvavan.utils;

import android.util.Log;

/**日志工具类**/
public class LogUtils {
	private static final String TAG = "pelvavan";

	public static void logVerbose(String msg) {
		Log.v(TAG, msg);
	}

	public static void logWarning(String msg) {
		Log.w(TAG, msg);
	}
}
