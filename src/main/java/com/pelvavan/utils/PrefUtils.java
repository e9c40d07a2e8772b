/*
 * Reads strings from the app's default shared preferences through a static context. init must run
 * first, and it keeps the application context, not the one passed in.
 */
package com.pelvavan.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**偏好设置工具类，应用启动时由 MyApplication 传入上下文**/
public class PrefUtils {
	private static Context context = null;

	public static void init(Context c) {
		context = c.getApplicationContext();
	}

	public static String getValue(String key, String defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
	}
}
