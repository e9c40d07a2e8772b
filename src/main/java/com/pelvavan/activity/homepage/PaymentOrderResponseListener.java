/*
 * Handles the second, payment, order reply. With result "0" and a data field, it parses data into
 * OrderOfPayDetail. Only for paymentType 1 does it build a ProductPay from payment_type, money and
 * subject, and hand it with the activity's queue and handler to the c helper. Missing data shows a
 * toast, and another result goes to handleResponseCode with the server message.
 */
package com.pelvavan.activity.homepage;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.pelvavan.bean.OrderOfPayDetail;
import com.pelvavan.bean.ProductPay;
import com.pelvavan.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付订单响应监听
 * 
 */
class PaymentOrderResponseListener implements Response.Listener<String> {
	final SubmitPaymentDetail activity;

	PaymentOrderResponseListener(SubmitPaymentDetail submitPaymentDetail) {
		this.activity = submitPaymentDetail;
	}

	@Override
	public void onResponse(String response) {
		LogUtils.logVerbose("支付（第二次）下单response = " + response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject info = jsonObject.getJSONObject("info");
			String result = info.getString("result");
			if ("0".equals(result)) {
				if (jsonObject.has("data")) {
					String data = jsonObject.getString("data");

					OrderOfPayDetail orderOfPayDetail = JSON
							.parseObject(data,
									OrderOfPayDetail.class);
					int paymentType = activity.paymentType;
					// Any payment type other than 1 reaches default and leaves the parsed order
					// unused.
					switch (paymentType) {
					case 1:// 支付宝支付
						ProductPay product = new ProductPay();
						product.setBody(orderOfPayDetail.getPayment_type());
						product.setPrice(orderOfPayDetail.getMoney());
						product.setSubject(orderOfPayDetail.getSubject());
						LogUtils.logVerbose("product = " + product.toString());
						com.alipay.android.a.b.c aliPayUtil = new com.alipay.android.a.b.c(
								activity, activity.requestQueue, orderOfPayDetail.getOrder_id(),
								orderOfPayDetail.getNotify(), "0");
						aliPayUtil.a(product, activity.handler, activity,orderOfPayDetail.getOrder_id());
						break;
					default:
						break;
					}
				} else {
					activity.appHelper
							.showToast("没有更多数据");
				}
			} else {
				activity.appHelper.handleResponseCode(result, info
						.getString("msg"), activity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Of the paths in this method, only a JSON parse error sets canSubmit back to true.
			activity.canSubmit = true;
		}
		// Reached after the normal path and after a JSONException, so the loading dialog closes in
		// both cases.
		activity.loadingDialog.dismiss();
	}
}
