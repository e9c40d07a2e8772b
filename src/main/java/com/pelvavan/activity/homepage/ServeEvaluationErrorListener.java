/*
 * On a failed evaluation request, logs the error, dismisses both the loading and the upload
 * dialog, and shows a toast through userSession asking to retry later.
 */
package com.pelvavan.activity.homepage;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelvavan.utils.LogUtils;

/**
 * 服务评价错误
 */
class ServeEvaluationErrorListener implements Response.ErrorListener {
	final ServeEvaluation evaluation;
	
	ServeEvaluationErrorListener(ServeEvaluation evaluation) {
		this.evaluation = evaluation;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtils.logVerbose("error = " + error);
		evaluation.loadingDialog.dismiss();
		evaluation.uploadDialog.dismiss();
		evaluation.userSession.showToast("服务端无响应，请稍后重试！");
	}
}
