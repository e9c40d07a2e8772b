/*
 * Handles the two list replies of the goods screen, chosen by type: 0 for categories and 1 for the
 * goods of one category. A category reply fills the side list, selects the first category and only
 * then requests its goods. A goods reply adds to the activity's goodsList and builds the adapter
 * while shouldReload is set. Non-zero results go to appHelper. The loading dialog is closed after
 * the JSON handling, including after a JSONException.
 */
package com.pelvavan.activity.buyfood;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.pelvavan.adapter.GoodsListAdapter;
import com.pelvavan.bean.GoodsItemBean;
import com.pelvavan.bean.OrderDishNewTypeBean;
import com.pelvavan.utils.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class VegetableResponseListener implements Response.Listener<String> {
	private final VegetableLists activity;
	private final int type;

	VegetableResponseListener(VegetableLists activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			JSONObject info = json.getJSONObject("info");
			String result = info.getString("result");
			// The result is read as a string, so a numeric 0 in the reply also matches "0".
			if ("0".equals(result)) {
				if (type == 0) {
					LogUtils.logVerbose("商品分类response = " + response);
					if (json.has("data") && json.getJSONArray("data").length() > 0) {
						// 获得分类
						activity.orderTypeList = JSON.parseArray(json.getString("data"),
                                OrderDishNewTypeBean.class);
						activity.typeAdapter = activity.new TypeAdapter(activity, activity.orderTypeList);
						activity.typeListView.setAdapter(activity.typeAdapter);
						activity.selectedTypeId = activity.orderTypeList.get(0).getId();
						activity.typeName = activity.orderTypeList.get(0).getName();
						activity.goodsTypeText.setText(activity.typeName);
						// 根据商品分类id获得商品列表
						activity.getData(activity.selectedTypeId, activity.selectedServiceId);
					} else {
						// An empty or missing category list clears the title and the side list,
						// and empties goodsList if an adapter already shows it.
						activity.goodsTypeText.setText("");
						activity.typeListView.setAdapter(null);
						if (activity.cartAdapter != null) {
							activity.goodsList.clear();
							activity.cartAdapter.notifyDataSetChanged();
						}
					}
				} else if (1 == type) {
					LogUtils.logVerbose("商品列表response = " + response);
					if (json.has("data")) {
						List<GoodsItemBean> list = JSON.parseArray(
								json.getString("data"), GoodsItemBean.class);
						// A refresh reply replaces the list instead of appending to it. The flag
						// is reset so later replies append.
						if (activity.isRefreshing) {
							activity.goodsList.clear();
							activity.isRefreshing = false;
						}
						activity.goodsList.addAll(list);
						// The adapter is built once per reload; later replies only notify it.
						if (activity.shouldReload) {
							activity.cartAdapter = new GoodsListAdapter(activity, activity.goodsList,
									activity.imageLoader, activity.fileUrl, activity.goodsPrefsEditor,
									activity.totalPriceEditor, activity.goodsPrefs, activity.pricePrefs,
									activity.totalPriceText, activity.expressMoneyText,
									activity.totalNumText, "h", activity.expressLimit, activity.appHelper);
							activity.goodsListInner.setAdapter(activity.cartAdapter);
							activity.shouldReload = false;
						} else {
							activity.cartAdapter.notifyDataSetChanged();
						}
					} else {
						if (activity.shouldReload) {
							activity.goodsListInner.setAdapter(null);
						}
					}
					// Runs for every goods reply, with or without data, so the refresh indicator
					// stops.
					activity.goodsListView.onRefreshComplete();
				}
			} else {
				activity.appHelper.handleResponseCode(result, info.getString("msg"),
						activity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 去除加载框
		activity.loadingDialog.dismiss();
	}
}
