/*
 * JSON request whose getHeaders returns a new map with one user-agent entry: the app version, the
 * channel text and the time given at construction, joined by the character |.
 */
package com.pelvavan.activity.homepage;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvavan.utils.StaticData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class UserAgentRequest extends JsonObjectRequest {
	final SubmitPaymentDetail activity;
	private final long requestTime;

	UserAgentRequest(SubmitPaymentDetail submitPaymentDetail, int method,
			String url,
			JSONObject jsonObject, Response.Listener listener,
			Response.ErrorListener errorListener, long timestamp) {
		super(method, url, jsonObject, listener, errorListener);
		this.activity = submitPaymentDetail;
		requestTime = timestamp;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> params = new HashMap<String, String>();
		// The time is fixed when the request is built, so a retry sends the same value; version v
		// and time 12345 give v, the channel text and 12345, each separated by |.
		params.put("user-agent", StaticData.appVersion + "|"
				+ "YOUR_CHANNEL_ID" + "|" + requestTime);
		return params;
	}
}
