/*
 * Creates one Volley RequestQueue from the application context the first time it is asked for,
 * then hands that same queue to every later caller.
 */
package com.pelvavan.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**网络请求队列提供者**/
public class RequestQueueHolder {
	private static RequestQueue queue=null;

	private RequestQueueHolder(Context context) {
		queue=Volley.newRequestQueue(context);
	}
	
	/**获取请求队列
	 * 第一次调用时创建一个新的请求队列
	 * */
	public static synchronized RequestQueue getQueue(Context context) {
		if (queue==null) {
			new RequestQueueHolder(context.getApplicationContext());
		}	
		return queue;
	}
     
}
