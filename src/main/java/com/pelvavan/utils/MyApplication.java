/*
 * Application subclass that gives PrefUtils its context before any activity or service is created.
 */
package com.pelvavan.utils;

import android.app.Application;

/**应用入口，为 PrefUtils 保存上下文**/
public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		PrefUtils.init(this);
	}
}
