/*
 * Handles each order list reply. On result "0", parsed items are appended to the screen's
 * orderForms list. The adapter is built on the first load and only notified on later replies.
 * After every reply, JSON errors included, the loading dialog is dismissed and the pull-to-refresh
 * is ended.
 */
package com.pelvavan.activity.account;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.Listener;
import com.pelvavan.adapter.list.OrderAdapter;
import com.pelvavan.bean.MyOrderFormItemBean;
import com.pelvavan.utils.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表服务端响应监听
 */
class IndentListResponseListener implements Listener<String> {
	final IndentList indentList;
	IndentListResponseListener(final IndentList indentList) {
		this.indentList = indentList;
	}

	@Override
	public void onResponse(final String response) {
		LogUtils.logWarning("订单列表response = " + response);
		try {
			final JSONObject jsonObject = new JSONObject(response);
			final JSONObject jsonObject_info = jsonObject.getJSONObject("info");
			final String result = jsonObject_info.getString("result");
			// lastResult keeps the last result code, error codes included.
			indentList.lastResult = result;
			if ("0".equals(result)) {
				if (jsonObject.has("data")) {
					final String data = jsonObject.getString("data");
					final List<MyOrderFormItemBean> resultItemBeans = JSON.parseArray(data, MyOrderFormItemBean.class);
					// Items are appended, not replaced, so a reload from page 0 needs orderForms
					// cleared first, as IndentListCheckedChangeListener does.
					indentList.orderForms.addAll(resultItemBeans);
				}
				// isFirstLoad makes the adapter get created once over orderForms. Later pages only
				// notify it, because it already wraps that same list object.
				if (indentList.isFirstLoad) {
					indentList.adapter = new OrderAdapter(indentList.orderForms, indentList,
							indentList.servicesPrefs, indentList.userHelper.getFileUrl(), indentList.requestQueue,
							indentList.imageLoader, indentList.userHelper);
					indentList.listView.setAdapter(indentList.adapter);
					indentList.isFirstLoad = false;
				} else {
					indentList.adapter.notifyDataSetChanged();
				}
			} else {
				indentList.userHelper.handleResponseCode(result, jsonObject_info.getString("msg"), indentList);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		indentList.loadingDialog.dismiss();
		indentList.orderList.onRefreshComplete();
	}
}
