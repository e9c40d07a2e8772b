/*
 * Error listener whose callback does nothing, so a failed request leaves the screen as it was.
 */
package com.pelvavan.activity.buyfood;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EmptyErrorListener implements Response.ErrorListener {
	private final VegetableLists activity;

	EmptyErrorListener(VegetableLists activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
