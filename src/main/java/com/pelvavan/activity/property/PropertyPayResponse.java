/*
 * Handles the reply to a property payment request. On success it parses a PayResultBean from data
 * and builds a b_2 from the activity, request queue, order id, notify value, the bean, payType as
 * text, "0" and payItem. It then passes a ProductPay, the activity's handler and the order id to
 * the b_2 method a. Non-zero results go to session.handleResponseCode, and a JSONException is only
 * printed. The dialog is dismissed afterwards in both cases.
 */
package com.pelvavan.activity.property;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.alipay.android.a.a.b_2;
import com.pelvavan.bean.PayResultBean;
import com.pelvavan.bean.ProductPay;
import com.pelvavan.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PropertyPayResponse implements Response.Listener<String> {
	final PayOfProperty payOfProperty;

	PropertyPayResponse(PayOfProperty payOfProperty) {
		super();
		this.payOfProperty = payOfProperty;
	}

	@Override
	public void onResponse(String response) {
		LogUtils.logVerbose("物业缴费response = " + response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject infoObject = jsonObject.getJSONObject("info");
			String result = infoObject.getString("result");
			if ("0".equals(result)) {
				if (jsonObject.has("data")) {
					PayResultBean resultBean = JSON.parseObject(jsonObject.getString("data"), PayResultBean.class);
					b_2 alipayHelper = new b_2(payOfProperty, payOfProperty.requestQueue, resultBean.getOrder_id(), resultBean.getNotify(),
							resultBean, payOfProperty.payType + "", "0", payOfProperty.payItem);
					ProductPay productPay = new ProductPay();
					productPay.setSubject(resultBean.getSubject());
					productPay.setPrice(resultBean.getMoney());
					// The bean's subject fills both the subject and the body of the ProductPay.
					productPay.setBody(resultBean.getSubject());
					alipayHelper.a(productPay, payOfProperty.handler, payOfProperty, resultBean.getOrder_id());
				}
			} else {
				payOfProperty.session.handleResponseCode(result + "", infoObject.getString("msg"), payOfProperty);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		payOfProperty.loadingDialog.dismiss();
	}
}
