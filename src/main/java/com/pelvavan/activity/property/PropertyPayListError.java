/*
 * Handles a failed bill list request by showing the Volley error through appHelper and dismissing
 * the loading dialog.
 */
package com.pelvavan.activity.property;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PropertyPayListError implements Response.ErrorListener {
	final PropertyPayList propertyPayList;

	PropertyPayListError(PropertyPayList propertyPayList) {
		super();
		this.propertyPayList = propertyPayList;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		propertyPayList.appHelper.showVolleyError(error);
		propertyPayList.loadingDialog.dismiss();
	}
}
