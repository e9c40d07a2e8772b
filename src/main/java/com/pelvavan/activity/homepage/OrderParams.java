/*
 * Builds the parameters shared by the order and payment requests: a GET URL with channel, token
 * and app_ver placed before the caller's query, and a POST JSON object with those plus a timestamp
 * in seconds.
 */
package com.pelvavan.activity.homepage;

import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.StaticData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单与支付请求的参数：channel、token、app_ver、timestamp 加上各请求自己的键值
 */
public class OrderParams {

	/**
	 * GET 地址，query 以"&"开头，如"&mid=1"
	 */
	public static String url(AppHelper appHelper, String path, String query) {
		// With path "/merchant/coupon" and query "&mid=1", the URL ends
		// "...&app_ver=<version>&mid=1"; an empty query adds nothing.
		return appHelper.getEntry() + path + "?channel=" + "YOUR_CHANNEL_ID" + "&token=" + appHelper.getToken()
				+ "&app_ver=" + StaticData.appVersion + query;
	}

	/**
	 * POST 的 JSON，键值依次成对，如 ("mid", "1", "money", "20")
	 */
	public static JSONObject json(AppHelper appHelper, String... keyValues) {
		JSONObject json = new JSONObject();
		try {
			json.put("channel", "YOUR_CHANNEL_ID");
			json.put("token", appHelper.getToken());
			json.put("app_ver", StaticData.appVersion);
			json.put("timestamp", "" + System.currentTimeMillis() / 1000);
			// Pairs are read two at a time, so keyValues must have an even length or keyValues[i +
			// 1] goes out of bounds. A repeated key overwrites the one before it, including the
			// base keys.
			for (int i = 0; i < keyValues.length; i += 2) {
				json.put(keyValues[i], keyValues[i + 1]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
