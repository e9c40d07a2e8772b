/*
 * Handles the reply to a verification code request. On result "0" it posts a what-1 message to
 * timerHandler, and ForgetPasswordHandler turns that message into the countdown. Otherwise the
 * helper reports the code and msg, and the get-code text is reset.
 */
package com.pelvavan.activity.account;

import android.os.Bundle;
import android.os.Message;

import com.android.volley.Response.Listener;
import com.pelvavan.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码服务端响应监听
 */
class ForgetPasswordCodeResponseListener implements Listener<String> {
	final ForgetPassword forgetPassword;
	ForgetPasswordCodeResponseListener(final ForgetPassword forgetPassword) {
		this.forgetPassword = forgetPassword;
	}
	@Override
	public void onResponse(final String response) {
		LogUtils.logVerbose("获取验证码response = " + response);
		try {
			final JSONObject jsonObject = new JSONObject(response);
			final JSONObject jsonObject_info = jsonObject.getJSONObject("info");
			final String result = jsonObject_info.getString("result");
			if ("0".equals(result)) {
				// Success is passed on through the handler instead of being acted on here; the
				// bundle's status must be "1" for ForgetPasswordHandler to react.
				final Message message = Message.obtain();
				final Bundle data = new Bundle();
				data.putString("status", "1");
				message.what = 1;
				message.obj = data;
				forgetPassword.timerHandler.sendMessage(message);
			} else {
				forgetPassword.helper.handleResponseCode(result, jsonObject_info.getString("msg"), forgetPassword);
				// The label is restored so the user can request again after a refused code.
				forgetPassword.getCodeView.setText("获取验证码");
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		// This runs after the try, so a caught JSONException still closes the dialog.
		forgetPassword.loadingDialog.dismiss();
	}
}
