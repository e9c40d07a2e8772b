/*
 * Handles the reply to a password reset. On result "0" it saves the screen's phone and
 * encryptedPassword into its prefs, shows a success toast, opens Welcome and finishes the screen.
 * Any other code goes to the helper with msg.
 */
package com.pelvavan.activity.account;

import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.Response.Listener;
import com.pelvavan.activity.Welcome;
import com.pelvavan.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码服务端响应监听
 */
class ForgetPasswordResetResponseListener implements Listener<String> {
	final ForgetPassword forgetPassword;
	ForgetPasswordResetResponseListener(final ForgetPassword forgetPassword) {
		this.forgetPassword = forgetPassword;
	}

	@Override
	public void onResponse(final String response) {
		LogUtils.logVerbose("忘记密码response = " + response);
		try {
			final JSONObject object = new JSONObject(response);
			final JSONObject jsonObject_info = object.getJSONObject("info");
			final String result = jsonObject_info.getString("result");
			if ("0".equals(result)) {
				final SharedPreferences.Editor editor = forgetPassword.prefs.edit();
				editor.putString("phone", forgetPassword.phone);
				editor.putString("password", forgetPassword.encryptedPassword);
				// commit writes the values synchronously, so they are stored before the next
				// screen is started.
				editor.commit();
				forgetPassword.helper.showToast("密码修改成功！");
				final Intent intent = new Intent(forgetPassword, Welcome.class);
				forgetPassword.startActivity(intent);
				forgetPassword.finish();
			} else {
				forgetPassword.helper.handleResponseCode(result, jsonObject_info.getString("msg"), forgetPassword);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		// This runs after the try, so a caught JSONException, which is only printed, still closes
		// the dialog.
		forgetPassword.loadingDialog.dismiss();
	}
}
