package com.pelvavan.activity.login;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the payment settings of the login reply in "userinfo", where AppHelper.getAlipay and
 * getBestpay read them.
 */
public class PaymentStore {

	/**
	 * payment is the reply's JSON object text, e.g. {"alipay":"1","bestpay":"0"}.
	 */
	public static void savePaymentInfo(Context context, String payment) {
		SharedPreferences.Editor editor = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();
		try {
			JSONObject paymentObj = new JSONObject(payment);
			editor.putString("alipay", paymentObj.optString("alipay"));
			editor.putString("bestpay", paymentObj.optString("bestpay"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		editor.commit();
	}
}
