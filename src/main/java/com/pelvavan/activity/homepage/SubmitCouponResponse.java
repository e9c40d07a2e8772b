/*
 * Handles coupon replies for the payment detail screen, picked by couponType. Type 2 loads the
 * shop's discount coupon and moves the payable amount into accountMoney, emptying moneyToPay. Type
 * 3 claims a coupon and submits with couponText "D|" plus its code. Result "6" drops the coupon
 * and submits at the full price.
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
 * 折扣券响应
 */
class SubmitCouponResponse implements Response.Listener<String>{
	private final int couponType;
	final SubmitPaymentDetail detail;
	
	SubmitCouponResponse(SubmitPaymentDetail detail, int couponType) {
		this.detail = detail;
		this.couponType = couponType;
	}

	@Override
	public void onResponse(String response) {
		LogUtils.logVerbose("respnse:" + response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject info = jsonObject.getJSONObject("info");
			String res = info.getString("result");
			if ("0".equals(res)) {
				if (2 == couponType) {
					if (jsonObject.has("data")) {
						LogUtils.logVerbose("该店铺折扣券--response=" + response);
						JSONArray data = jsonObject.getJSONArray("data");
						DiscountOfCoupon bean = JSON.parseObject(data.getString(0),
								DiscountOfCoupon.class);
						String discount = bean.getDiscount();
						detail.discountRate = detail.appHelper.formatOneDecimal(discount);
						detail.couponId = bean.getId();
						detail.discountView.setText("折扣券"+ detail.discountRate + "折");
						// For example, totalPrice 200, rate "8.0" and expressMoney 10 give
						// 200*8/10+10 = 170 before formatPrice.
						double money = detail.totalPrice
								* Double.parseDouble(detail.discountRate) / 10
								+ detail.expressMoney;
						detail.moneyToPay = detail.appHelper.formatPrice(money,null);
						detail.payAmountView.setText("￥" + detail.moneyToPay);
						detail.accountMoney = detail.moneyToPay;
						detail.moneyToPay = "";
					} else {
						// Without a coupon, the current moneyToPay moves to accountMoney
						// unchanged.
						detail.accountMoney = detail.moneyToPay;
						detail.moneyToPay = "";
					}
				}else if (3 == couponType) {
					LogUtils.logVerbose("下载折扣券respnse:" + response);
					if (jsonObject.has("data")) {
						JSONObject data = jsonObject.getJSONObject("data");
						detail.couponCode = data.getString("userCouponId"); 
						detail.couponText = "D|" + detail.couponCode;
						detail.submitOrder();
					}
				}
			} else if("6".equals(res)){
				detail.couponText = "";
				double money = (double) detail.totalPrice + detail.expressMoney;
				// accountMoney is assigned inside the setText argument, formatted from the string
				// of totalPrice plus expressMoney.
				detail.payAmountView.setText("￥"+(detail.accountMoney = detail.appHelper.formatPrice(null, "" + money)));
				detail.discountView.setText("￥0.00");
				detail.submitOrder();
			}else {
				detail.appHelper.handleResponseCode(res, info.getString("msg"), detail);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		detail.loadingDialog.dismiss();
	}
}
