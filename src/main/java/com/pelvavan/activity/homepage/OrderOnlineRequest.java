/*
 * JSON request for the online booking that passes its body, listener and error listener straight
 * to JsonObjectRequest. It also keeps the booking activity and a timestamp string supplied by the
 * caller. The timestamp is fixed at construction, so every call of getHeaders, including any
 * resend, carries the same value. Because getHeaders is overridden, the request sends only the
 * header built there.
 */
package com.pelvavan.activity.homepage;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvavan.utils.StaticData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 在线预定请求
 */
class OrderOnlineRequest extends JsonObjectRequest{
	final OrderOnline online;
	private final String timestamp;
	
	OrderOnlineRequest(OrderOnline online, int method, String url,
			JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String timestamp) {
		super(method, url, jsonRequest, listener, errorListener);
		this.online = online;
		// Stored exactly as given, with no formatting or check on its content.
		this.timestamp = timestamp;
	}

	/**
	 * Returns only a user-agent header, "appVersion|YOUR_APP_KEY|timestamp". The map is rebuilt on
	 * every call.
	 */
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("user-agent", new StringBuilder(String.valueOf(StaticData.appVersion))
		.append("|").append("YOUR_APP_KEY")
		.append("|").append(timestamp).toString());
		return headers;
	}
}
