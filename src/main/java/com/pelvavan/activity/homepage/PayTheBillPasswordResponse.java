/*
 * Reacts to the bill screen's pay-password check. On result "0" it clears isPaying. It submits the
 * order plainly when discountRate or couponId is empty or paymentType is 0, and otherwise pays
 * with the stored coupon. Result "2018" toasts a wrong password and reopens the password dialog,
 * while other codes go to the helper.
 */
package com.pelvavan.activity.homepage;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付密码请求响应
 */
class PayTheBillPasswordResponse implements Response.Listener<JSONObject>{
	final PayTheBill bill;
	PayTheBillPasswordResponse(PayTheBill bill) {
		this.bill = bill;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			JSONObject jsonObject = new JSONObject(response.toString());
			JSONObject status = jsonObject.getJSONObject("info");
			String res = status.getString("result");
			if ("0".equals(res)) {
				if("".equals(bill.discountRate) ||"".equals(bill.couponId) || bill.paymentType == 0){
					bill.isPaying = false;
					bill.submitOrder();
				}else{
					bill.isPaying = false;
					bill.payWithCoupon(bill.couponId);
				}
			} else if ("2018".equals(res)) {
				Toast.makeText(bill, "密码输入错误,请重新输入！", Toast.LENGTH_SHORT).show();
				bill.payPasswordDialog.show();
				
			} else {
				bill.appHelper.handleResponseCode(res, status.getString("msg"), bill);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		bill.loadingDialog.dismiss();
	}
}
