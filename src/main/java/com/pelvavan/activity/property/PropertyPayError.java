/*
 * Handles a failed payment request by showing the Volley error through PayOfProperty's session and
 * dismissing its loading dialog.
 */
package com.pelvavan.activity.property;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PropertyPayError implements Response.ErrorListener {
	final PayOfProperty payOfProperty;

	PropertyPayError(PayOfProperty payOfProperty) {
		super();
		this.payOfProperty = payOfProperty;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		payOfProperty.session.showVolleyError(error);
		payOfProperty.loadingDialog.dismiss();
	}
}
