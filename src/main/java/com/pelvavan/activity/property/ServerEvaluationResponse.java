/*
 * Handles replies for ServerEvaluation requests, with mode choosing the success handling. Mode 0
 * hides submitButton when data.state is "1". Mode 1 shows a thank-you toast and finishes the
 * activity. Non-zero result codes go to appHelper.handleResponseCode, and the loading dialog is
 * dismissed at the end in every handled case.
 */
package com.pelvavan.activity.property;

import android.view.View;

import com.android.volley.Response;
import com.pelvavan.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ServerEvaluationResponse implements Response.Listener<String> {
	final ServerEvaluation serverEvaluation;

	/**
	 * Values other than 0 and 1 match no case, so a success reply then only dismisses the dialog.
	 */
	private final int mode;

	ServerEvaluationResponse(ServerEvaluation serverEvaluation, int mode) {
		super();
		this.serverEvaluation = serverEvaluation;
		this.mode = mode;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject infoObject = jsonObject.getJSONObject("info");
			String result = infoObject.getString("result");
			if ("0".equals(result)) {
				switch (mode) {
				case 0:
					// 是否可以评价
					LogUtils.logVerbose("物业评价response = " + response);
					String dataString;
					if (jsonObject.has("data")) {
						dataString = jsonObject.getString("data");
						JSONObject dataObject = new JSONObject(dataString);
						String state = dataObject.getString("state");
						// Any state other than "1", or a reply with no data, leaves the submit
						// button as it is.
						if ("1".equals(state)) {
							serverEvaluation.submitButton.setVisibility(View.GONE);
						}
					}
					break;
				case 1:
					// 提交评价
					LogUtils.logVerbose("提交物业评价response = " + response);
					serverEvaluation.appHelper.showToast("恭喜您提交成功，谢谢！");
					// finish is called after the toast, and the dismissal at the end of the method
					// still runs.
					serverEvaluation.finish();
					break;
				}
			}else {
				serverEvaluation.appHelper.handleResponseCode(result, infoObject.getString("msg"), serverEvaluation);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		serverEvaluation.loadingDialog.dismiss();
	}
}
