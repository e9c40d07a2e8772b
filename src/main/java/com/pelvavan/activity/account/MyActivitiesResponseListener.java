package com.pelvavan.activity.account;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.Listener;
import com.pelvavan.adapter.MyActivitiesAdapter;
import com.pelvavan.bean.ActivityDetailBean;
import com.pelvavan.bean.MyActListItem;
import com.pelvavan.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的活动列表服务端响应监听
 */
class MyActivitiesResponseListener implements Listener<String> {
	final MyActivities myActivities;
	private final int activityType;

	/**
	 * activityType 0 answers the list request, 1 answers a single detail request.
	 */
	MyActivitiesResponseListener(final MyActivities myActivities, final int activityType) {
		this.myActivities = myActivities;
		this.activityType = activityType;
	}

	@Override
	public void onResponse(final String response) {
		LogUtils.logVerbose("我的活动列表type = " + activityType + " , response = " + response);
		final int detailCount = myActivities.activityDetails.size();
		try {
			final JSONObject jsonObject = new JSONObject(response);
			final JSONObject jsonObject_info = jsonObject.getJSONObject("info");
			final String result = jsonObject_info.getString("result");
			if ("0".equals(result)) {
				if (activityType == 0) {
					if (jsonObject.has("data")) {
						final String data = jsonObject.getString("data");
						myActivities.activityItems = JSON.parseArray(data, MyActListItem.class);
						// expectedDetails is how many detail replies to expect before the adapter is
						// built.
						myActivities.expectedDetails = myActivities.activityItems.size();
						for (int i = 0; i < myActivities.activityItems.size(); i++) {
							final MyActListItem info = myActivities.activityItems.get(i);
							myActivities.loadActivityDetail(info.getLoc_entry(), info.getAct_id());
						}
					} else {
						// Without data the empty layout replaces the list.
						myActivities.listView.setVisibility(View.GONE);
						myActivities.noDataLayout.setVisibility(View.VISIBLE);
					}
				} else if (1 == activityType) {
					if (jsonObject.has("data")) {
						final String data = jsonObject.getString("data");
						final ActivityDetailBean detail = JSON.parseObject(data, ActivityDetailBean.class);
						myActivities.activityDetails.add(detail);
						// The adapter is built only when every expected detail has been answered, e.g.
						// on the 3rd of 3; details keep reply order, not list order.
						if (myActivities.expectedDetails == myActivities.activityDetails.size() && myActivities.activityDetails.size() > 0) {
							myActivities.adapter = new MyActivitiesAdapter(myActivities.activityDetails, myActivities,
									myActivities.imageLoader, myActivities.userHelper);
							myActivities.listView.setAdapter(myActivities.adapter);
						}
					} else if (myActivities.expectedDetails == 1 && myActivities.activityDetails.isEmpty()) {
						// The empty layout replaces the list only when this was the last detail
						// expected and none has come.
						myActivities.listView.setVisibility(View.GONE);
						myActivities.noDataLayout.setVisibility(View.VISIBLE);
					}
				}
			} else {
				myActivities.userHelper.handleResponseCode(result, jsonObject_info.getString("msg"), myActivities);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		// A detail reply that brings none (no data, an error code, bad JSON) counts as answered.
		if (1 == activityType && myActivities.activityDetails.size() == detailCount) {
			myActivities.detailMissing();
		}
		myActivities.loadingDialog.dismiss();
	}
}
