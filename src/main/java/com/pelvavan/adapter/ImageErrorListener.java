/*
 * Volley error listener for CommentAdapter avatar requests; it ignores the error, so the avatar
 * stays cleared.
 */
package com.pelvavan.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ImageErrorListener implements Response.ErrorListener {
	
	final CommentAdapter host;
	
	ImageErrorListener(final CommentAdapter host) {
		this.host = host;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		
	}

}
