// Stands in for the Umeng analytics agent (com.umeng.analytics.MobclickAgent). Only the debug flag is
// called; there is no analytics service, so it has no effect.
package com.umeng.analytics;

public class MobclickAgent {

	public static void setDebugMode(boolean debug) {
	}
}
