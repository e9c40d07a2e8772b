/*
 * Handles the bill order reply. On result "0" with data, the order details are parsed. For
 * paymentType 1, those details fill a ProductPay and are passed, with the order id, notify value,
 * request queue and payHandler, to com.alipay.android.a.b.c and its a method. Other payment types
 * do nothing further. Non-zero results and parse errors set isPaying to true, and the loading
 * dialog closes afterwards.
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
 * 下单响应
 */
class PayTheBillOrderResponse implements Response.Listener<String>{

	final PayTheBill bill;
	PayTheBillOrderResponse(PayTheBill bill) {
		this.bill = bill;
	}

	@Override
	public void onResponse(String response) {
		LogUtils.logVerbose("下单response = " + response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject info = jsonObject.getJSONObject("info");
			String res = info.getString("result");
			if ("0".equals(res)) {
				// A "0" result without data does nothing here and leaves isPaying unchanged.
				if (jsonObject.has("data")) {
					OrderOfPayDetail orderPayDetail = JSON.parseObject(jsonObject.getString("data"),
							OrderOfPayDetail.class);
					switch (bill.paymentType) {
					case 1: {
						ProductPay product = new ProductPay();
						product.setBody(orderPayDetail.getPayment_type());
						product.setPrice(orderPayDetail.getMoney());
						product.setSubject(orderPayDetail.getSubject());
						LogUtils.logVerbose("product = " + product.toString());
						com.alipay.android.a.b.c alipay = new com.alipay.android.a.b.c(
								bill, bill.requestQueue,
								orderPayDetail.getOrder_id(),
								orderPayDetail.getNotify(), "0");
						alipay.a(product, bill.payHandler, bill,
								orderPayDetail.getOrder_id());
						// isPaying returns to true as soon as the call to a returns.
						bill.isPaying = true;
						break;
					}
					default:
						break;
					}
				}
			} else {
				bill.isPaying = true;
				bill.appHelper.handleResponseCode(res, info.getString("msg"), bill);
			}
		} catch (JSONException e) {
			bill.isPaying = true;
			e.printStackTrace();
		}
		bill.loadingDialog.dismiss();
	}
}
