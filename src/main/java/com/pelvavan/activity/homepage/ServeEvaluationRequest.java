/*
 * JSON request for a service evaluation that passes its body, listener and error listener to
 * JsonObjectRequest unchanged. It also keeps the evaluation screen and a caller-supplied timestamp
 * string. The timestamp is fixed at construction, so repeated calls of getHeaders produce the same
 * header value. The returned map is built fresh on each call.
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
 * 服务评价请求
 */
class ServeEvaluationRequest extends JsonObjectRequest {
	private final String timestamp;
	final ServeEvaluation evaluation;
	
	ServeEvaluationRequest(ServeEvaluation evaluation, int method, String url,
			JSONObject jsonRequest, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener, String timestamp) {
		super(method, url, jsonRequest, listener, errorListener);
		this.evaluation = evaluation;
		this.timestamp = timestamp;
	}

	/**
	 * Returns only a user-agent header, "appVersion|YOUR_APP_KEY|timestamp".
	 */
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("user-agent",
				new StringBuilder(String.valueOf(StaticData.appVersion))
						.append("|").append("YOUR_APP_KEY").append("|")
						.append(timestamp).toString());
		return headers;
	}
}
