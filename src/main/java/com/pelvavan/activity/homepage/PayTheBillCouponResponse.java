/*
 * Handles two coupon requests for the bill screen, told apart by requestType. Type 2 looks up the
 * shop's discount coupon. With data, it sends message 100, then stores and shows the first entry's
 * discount and id. Without data, it sends message 200, which keeps the pay button unclickable.
 * Type 3 claims a coupon and submits the order with couponText "D|" plus the returned
 * userCouponId. Non-zero results go to the helper.
 */
package com.pelvavan.activity.homepage;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.pelvavan.bean.DiscountOfCoupon;
import com.pelvavan.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 折扣券请求响应
 */
class PayTheBillCouponResponse implements Response.Listener<String>{
	private final int requestType;
	final PayTheBill bill;
	
	PayTheBillCouponResponse(PayTheBill bill, int requestType) {
		this.bill = bill;
		this.requestType = requestType;
	}

	@Override
	public void onResponse(String response) {
		LogUtils.logVerbose("response:" + response);
		if (3 == requestType) {
			LogUtils.logVerbose("下载该店铺折扣券--response=" + response);
		}
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject info = jsonObject.getJSONObject("info");
			String res = info.getString("result");
			if ("0".equals(res)) {
				if (2 == requestType) {
					if (jsonObject.has("data")) {
						// Sent before the data is parsed, so the content becomes visible even if
						// parsing below throws.
						bill.payHandler.sendEmptyMessage(100);
						LogUtils.logVerbose("该店铺折扣券--response=" + response);
						JSONArray data = jsonObject.getJSONArray("data");
						DiscountOfCoupon bean = JSON.parseObject(data.getString(0),
								DiscountOfCoupon.class);
						String discount = bean.getDiscount();
						bill.discountRate = bill.appHelper.formatOneDecimal(discount);
						bill.discountView.setText("折扣券"+ bill.discountRate + "折");
						bill.couponId = bean.getId();
					} else {
						bill.payHandler.sendEmptyMessage(200);
					}
				}else if (3 == requestType) {
					if (jsonObject.has("data")) {
						JSONObject data = jsonObject.getJSONObject("data");
						String couponCode = data.getString("userCouponId"); 
						bill.couponText = "D|" + couponCode;
						bill.submitOrder();
					}
				}
			} else {
				bill.appHelper.handleResponseCode(res, info.getString("msg"), bill);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Also reached after a JSONException, so the loading dialog does not stay open on
		// malformed replies.
		bill.loadingDialog.dismiss();
	}
}
