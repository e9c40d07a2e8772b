/*
 * Handles a failed property introduction request by showing the Volley error through appHelper and
 * dismissing the loading dialog, so the screen does not stay blocked.
 */
package com.pelvavan.activity.property;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PropertyIntroError implements Response.ErrorListener {
	final PropertyIntroduction propertyIntroduction;

	PropertyIntroError(PropertyIntroduction propertyIntroduction) {
		super();
		this.propertyIntroduction = propertyIntroduction;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		propertyIntroduction.appHelper.showVolleyError(error);
		propertyIntroduction.loadingDialog.dismiss();
	}
}
