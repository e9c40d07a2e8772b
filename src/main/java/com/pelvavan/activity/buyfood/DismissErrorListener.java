/*
 * Handles a failed request by closing the activity's loading dialog and handing the error to
 * appHelper for display.
 */
package com.pelvavan.activity.buyfood;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DismissErrorListener implements Response.ErrorListener {
	private final VegetableLists activity;

	DismissErrorListener(VegetableLists activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// 去除加载框
		activity.loadingDialog.dismiss();
		activity.appHelper.showVolleyError(error);
	}
}
