/*
 * Handles a failed evaluation request by showing the Volley error through appHelper and dismissing
 * the loading dialog.
 */
package com.pelvavan.activity.property;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ServerEvaluationError implements Response.ErrorListener {
	final ServerEvaluation serverEvaluation;
	ServerEvaluationError(ServerEvaluation serverEvaluation) {
		super();
		this.serverEvaluation = serverEvaluation;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		serverEvaluation.appHelper.showVolleyError(error);
		serverEvaluation.loadingDialog.dismiss();
	}
}
