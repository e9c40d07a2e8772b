/*
 * On a failed request, reloads the activity's data for the currently selected service instead of
 * reporting the error.
 */
package com.pelvavan.activity.buyfood;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReloadErrorListener implements Response.ErrorListener {
	private final VegetableLists activity;

	ReloadErrorListener(VegetableLists activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.reloadData(activity.selectedServiceId);
	}
}
