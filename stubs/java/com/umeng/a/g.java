// Stands in for the Umeng analytics agent (com.umeng.a.g). Only the debug flag is called;
// there is no analytics service, so it has no effect.
package com.umeng.a;

public class g {

	public static void e(boolean debug) {
	}
}
