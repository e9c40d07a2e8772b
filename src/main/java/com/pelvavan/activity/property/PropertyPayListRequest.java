package com.pelvavan.activity.property;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * The bill list request: a POST whose form carries the signed parameters, token and sig included, so that they
 * stay out of the URL. Pages differ only in the form, so nothing is cached.
 */
class PropertyPayListRequest extends StringRequest {
	private final String body;

	PropertyPayListRequest(String url, String body, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, url, listener, errorListener);
		this.body = body;
		setShouldCache(false);
	}

	@Override
	public byte[] getBody() {
		return body.getBytes();
	}
}
