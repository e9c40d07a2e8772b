/*
 * Handles the server reply to placing an order from the order detail screen. On result "0" with
 * data, the data is parsed into an OrderOfPayDetail. When the screen's paymentType is 1, that
 * object's payment type, money and subject fill a ProductPay. The ProductPay is passed to
 * com.alipay.android.a.b.c together with the order id, notify value, the screen's request queue
 * and its handler. Other payment types do nothing, and other result codes go to the helper.
 */
package com.pelvavan.activity.account;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.Listener;
import com.pelvavan.bean.OrderOfPayDetail;
import com.pelvavan.bean.ProductPay;
import com.pelvavan.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直接支付服务端响应监听
 */
class BbOrderFormPayResponseListener implements Listener<String> {
	final BbOrderFormDetail detail;

	BbOrderFormPayResponseListener(final BbOrderFormDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onResponse(final String response) {
		LogUtils.logVerbose("下单response = " + response);
		try {
			final JSONObject jsonObject = new JSONObject(response);
			final JSONObject jsonObject_info = jsonObject.getJSONObject("info");
			final String result = jsonObject_info.getString("result");
			if ("0".equals(result)) {
				if (jsonObject.has("data")) {
					final String data = jsonObject.getString("data");
					final OrderOfPayDetail detail_ = JSON.parseObject(data, OrderOfPayDetail.class);
					switch (detail.paymentType) {
						case 1:
							final ProductPay pay = new ProductPay();
							pay.setBody(detail_.getPayment_type());
							pay.setPrice(detail_.getMoney());
							pay.setSubject(detail_.getSubject());
							LogUtils.logVerbose("product = " + pay.toString());
							final com.alipay.android.a.b.c alipay = new com.alipay.android.a.b.c(detail,
									detail.requestQueue, detail_.getOrder_id(), detail_.getNotify(), "0");
							alipay.a(pay, detail.handler, detail, detail_.getOrder_id());
							break;
					}
				}
			} else {
				detail.appUtils.handleResponseCode(result, jsonObject_info.getString("msg"), detail);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		// This runs after the try, so a JSONException, which is only printed here, still closes
		// the dialog.
		detail.loadingDialog.dismiss();
	}
}
