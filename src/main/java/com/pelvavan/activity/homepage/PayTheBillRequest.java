package com.pelvavan.activity.homepage;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvavan.utils.StaticData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 附带user-agent请求头的JSON请求
 */
class PayTheBillRequest extends JsonObjectRequest{
	private final long timestamp;
	final PayTheBill bill;
	
	PayTheBillRequest(PayTheBill bill, int method, String url,
			JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, long timestamp) {
		super(method, url, jsonRequest, listener, errorListener);
		this.bill = bill;
		this.timestamp = timestamp;
	}

	/**
	 * Same header layout as the other requests: the third segment is the timestamp fixed at
	 * construction. Every call returns the same value.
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
