/*
 * Handles both rounds of an evaluation, picked by the round passed in. Round 0 is the text
 * evaluation: its data is the new evaluation id, used to upload all images when picIndex is above
 * 0. With no images, the screen reports success and finishes at once. Round 1 answers an image
 * upload. Non-zero results go to userSession.
 */
package com.pelvavan.activity.homepage;

import com.android.volley.Response;
import com.pelvavan.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务评价响应
 */
class ServeEvaluationResponse implements Response.Listener<JSONObject> {
	private final int round;
	private final int expectedCount;
	final ServeEvaluation evaluation;
	
	ServeEvaluationResponse(ServeEvaluation evaluation,int round, int expectedCount) {
		this.evaluation = evaluation;
		this.round = round;
		this.expectedCount = expectedCount;
	}

	@Override
	public void onResponse(JSONObject response) {
		evaluation.uploadDialog.dismiss();
		try {
			JSONObject jsonObject = new JSONObject(response.getString("info"));
			String res = jsonObject.getString("result");
			if ("0".equals(res)) {
				if (round == 0) {
					LogUtils.logVerbose("第一次评价response = " + response);
					String evaluationId = response.getString("data");
					if (evaluation.picIndex > 0) {
						evaluation.uploadAllImages(evaluationId);
					}else {
						evaluation.userSession.showToast("评价成功！");
						evaluation.finish();
					}
				}else if (1 == round) {
					LogUtils.logVerbose("第二次评价response = " + response);
					// For example, with picIndex 3, only the reply whose expectedCount is 3
					// finishes the screen; the others just close the dialogs.
					if (expectedCount == evaluation.picIndex) {
						evaluation.userSession.showToast("上传成功");
						evaluation.userSession.showToast("评价成功！");
						evaluation.finish();
					}
				}
			} else {
				evaluation.userSession.handleResponseCode(res, jsonObject.getString("msg"), evaluation);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		evaluation.loadingDialog.dismiss();
	}
}
