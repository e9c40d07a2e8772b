/*
 * Reacts to the pay-password check for the payment detail screen. Result "0" clears canSubmit. It
 * then submits plainly when discountRate or couponId is empty or paymentType is 0, and otherwise
 * pays with the coupon. Result "2018" toasts a wrong password and reopens the dialog, while other
 * codes go to the helper.
 */
package com.pelvavan.activity.homepage;

import android.widget.Toast;

import com.android.volley.Response;
import com.pelvavan.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付密码请求响应
 */
class SubmitPaymentDetailPasswordResponse implements Response.Listener<JSONObject>{

	final SubmitPaymentDetail detail;
	
	SubmitPaymentDetailPasswordResponse(SubmitPaymentDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onResponse(JSONObject response) {
		LogUtils.logWarning("resopnse:" + response);
		try {
			JSONObject jsonObject = new JSONObject(response.toString());
			JSONObject status = jsonObject.getJSONObject("info");
			String res = status.getString("result");
			if ("0".equals(res)) {
				if("".equals(detail.discountRate) ||"".equals(detail.couponId) || detail.paymentType == 0){
					detail.canSubmit = false;
					detail.submitOrder();
				}else{
					detail.canSubmit = false;
					detail.payWithCoupon(detail.couponId);
				}
			} else if ("2018".equals(res)) {
				Toast.makeText(detail, "密码输入错误,请重新输入！", Toast.LENGTH_SHORT).show();
				detail.payPasswordDialog.show();
				
			} else {
				detail.appHelper.handleResponseCode(res, status.getString("msg"), detail);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		detail.loadingDialog.dismiss();
	}
}
