/*
 * Parses each JSON reply to a request made from the order detail screen and writes the outcome
 * back into that screen's views and fields. Every reply is read as an info object whose result
 * string "0" means success. On success, the resultType given at construction picks the branch: 0
 * fills the detail views, 1 and 2 report a cancel or confirm and close the screen, and 3 fills the
 * courier fields. Any other result code goes to the helper's response-code handling, and a
 * JSONException shows a retry toast.
 */
package com.pelvavan.activity.account;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.Listener;
import com.pelvavan.bean.OrderFormDetailNewBean;
import com.pelvavan.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class Bb order form detail response listener.
 */
class BbOrderFormDetailResponseListener implements
		Listener<String> {
	final BbOrderFormDetail detail;
	/**
	 * Selects the success branch: 0, 1, 2 or 3. Any other value leaves the screen untouched except
	 * for dismissing the dialog.
	 */
	private final int resultType;

	/**
	 * Instantiates a new BbOrderFormDetailResponseListener.
	 *
	 * @param detail the BbOrderFormDetail
	 * @param resultType the resultType
	 */
	BbOrderFormDetailResponseListener(final BbOrderFormDetail detail, final int resultType) {
		this.detail = detail;
		this.resultType = resultType;
	}

	@Override
	public void onResponse(final String response) {
		try {
			final JSONObject jsonObject = new JSONObject(response);
			final JSONObject jsonObject_info = jsonObject.getJSONObject("info");
			final String result = jsonObject_info.getString("result");			
			if ("0".equals(result)) {
				if (resultType == 0) {
					if (jsonObject.has("data")) {
						LogUtils.logVerbose("订单详情response = " + response);
						final String data = jsonObject.getString("data");
						OrderFormDetailNewBean orderFormDetail = JSON.parseObject(data, OrderFormDetailNewBean.class);
						detail.tvShopName.setText(orderFormDetail.getMerchant_name());
						detail.tvShopPhone.setText(orderFormDetail.getMerchant_phone());
						// The raw phone number is also stored on the screen in shopPhone, besides
						// being shown in two text views.
						detail.shopPhone = orderFormDetail.getMerchant_phone();
						detail.tvPhoneNum1.setText(orderFormDetail.getMerchant_phone());
						detail.tvOrderTime.setText(detail.appUtils.formatTimestamp(orderFormDetail.getCreate_time(), "yyyy-MM-dd HH:mm"));
						detail.tvOrderNum.setText(orderFormDetail.getOrder_id());
						// 优惠信息
						final String discount = orderFormDetail.getCoupon_save();
						// The discount text depends on the screen's couponType, not on the reply.
						// "c" shows coupon_save as an amount, "d" passes it through calcDiscount
						// and shows a rate, and anything else, null included, shows zero.
						if ("c".equals(detail.couponType)) {
							detail.tvDiscount.setText("代金券抵扣￥" + discount);
						} else if ("d".equals(detail.couponType)) {
							final String bbDiscount = detail.calcDiscount(discount);
							detail.tvDiscount.setText("折扣券" + bbDiscount + "折");
						} else {
							detail.tvDiscount.setText("￥0.00");
						}
						final String eva = orderFormDetail.getEval();
						// The evaluation view is hidden only when eval is longer than five
						// characters; otherwise its visibility is left as it was.
						if (eva.length() > 5) {
							detail.tvEvaluation.setVisibility(View.GONE);
						} 
						if (orderFormDetail.getMerchant_address() != null) {
							detail.tvShopAddress.setText(orderFormDetail.getMerchant_address());
						}
						// A non-empty address is split on commas and the parts are handed to
						// setUserAddress, e.g. "a,b,c" gives three parts. With no address, only
						// the phone from the screen's order item is shown.
						if (orderFormDetail.getAddress() != null && !"".equals(orderFormDetail.getAddress())) {
							final String useAddressStr = orderFormDetail.getAddress();
							String[] useAddress = useAddressStr.split(",");
							detail.setUserAddress(useAddress);
						} else {
							detail.tvUserPhone.setText("电话：" + detail.orderItem.getPhone());
						}
						// 订单内商品
						detail.bindGoodsList(orderFormDetail.getDetail());
					}
				} else if (1 == resultType) {
					detail.appUtils.showToast("订单取消成功！");
					// The calling screen receives result code 11 before this one finishes, the
					// same as in the confirm branch.
					detail.setResult(11);
					detail.finish();
				} else if (2 == resultType) {
					LogUtils.logVerbose("确认订单response = " + response);
					detail.appUtils.showToast("订单确认成功！");
					detail.buttonLayout.setVisibility(View.GONE);
					detail.tvOrderState.setText("已完成");
					detail.setResult(11);
					detail.finish();
				} else if (3 == resultType) {
					LogUtils.logVerbose("物流信息response = " + response);					
					// Unlike branch 0, this reads data without a has check, so a reply lacking
					// data ends in the catch and its retry toast.
					final String data = jsonObject.getString("data");
					final JSONObject expressObj = new JSONObject(data);					
					detail.tvExpressName.setText(expressObj.getString("name"));
					detail.tvExpressId.setText("ID:" + expressObj.getString("identity"));
					detail.tvExpressPhone.setText(expressObj.getString("phone"));
				}
			} else {
				detail.appUtils.handleResponseCode(result, jsonObject_info.getString("msg"), detail);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
			detail.appUtils.showToast("服务端无响应，请稍后重试！");
		}
		// This runs after the try block, so a caught JSONException still closes the dialog.
		detail.loadingDialog.dismiss();
	}
}
