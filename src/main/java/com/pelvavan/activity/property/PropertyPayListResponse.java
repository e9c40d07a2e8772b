/*
 * Handles PropertyPayList bill replies, where sttType and state are fixed per request and choose
 * what the data updates. With sttType 0, the parsed items go into payItems when state is 1 and
 * into notPayItems otherwise. The first load of each list creates and sets its adapter, and later
 * loads only notify it. Any other sttType just writes the item count into notPayTab. A success
 * reply with no data may show the empty layout and set an empty flag.
 */
package com.pelvavan.activity.property;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.pelvavan.bean.PropertyPayItem;
import com.pelvavan.utils.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class PropertyPayListResponse implements Response.Listener<String> {
	final PropertyPayList propertyPayList;
	/**
	 * 0 fills one of the two lists, and any other value only updates notPayTab's count.
	 */
	private final int sttType;
	/**
	 * With sttType 0, a value of 1 selects payItems and payListView, and any other value selects
	 * notPayItems and notPayListView.
	 */
	private final int state;

	PropertyPayListResponse(PropertyPayList propertyPayList, int sttType, int state) {
		super();
		this.propertyPayList = propertyPayList;
		this.sttType = sttType;
		this.state = state;
	}

	@Override
	public void onResponse(String response) {
		LogUtils.logVerbose("stt = " + sttType + " , state = " + state + " , response = " + response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject infoObject = jsonObject.getJSONObject("info");
			String result = infoObject.getString("result");
			if ("0".equals(result)) {
				if (jsonObject.has("data")) {
					String dataStr = jsonObject.getString("data");

					List<PropertyPayItem> items = JSON.parseArray(dataStr, PropertyPayItem.class);
					if (sttType == 0) {
						if (state == 1) {
							propertyPayList.payListView.setVisibility(View.VISIBLE);
							propertyPayList.noDataLayout.setVisibility(View.GONE);
							// On a refresh, the old rows are cleared before this page is appended,
							// and the flag is reset so the next page appends instead of replacing.
							if (propertyPayList.payRefreshing) {
								propertyPayList.payItems.clear();
								propertyPayList.payRefreshing = false;;
							}
							propertyPayList.payItems.addAll(items);
							// A true value means payListView has no adapter from this path yet.
							// After the first page it is false, so later pages reuse payAdapter
							// and call notifyDataSetChanged.
							if (propertyPayList.payListEnabled) {
								propertyPayList.payAdapter = propertyPayList.new PropertyPayAdapter(propertyPayList.payItems, propertyPayList, true);
								propertyPayList.payListView.setAdapter(propertyPayList.payAdapter);
								propertyPayList.payListEnabled = false;
							} else {
								propertyPayList.payAdapter.notifyDataSetChanged();
							}
						} else {
							propertyPayList.notPayListView.setVisibility(View.VISIBLE);
							propertyPayList.noDataLayout.setVisibility(View.GONE);
							if (propertyPayList.notPayRefreshing) {
								propertyPayList.notPayItems.clear();
								propertyPayList.notPayRefreshing = false;
							}
							propertyPayList.notPayItems.addAll(items);
							if (propertyPayList.notPayListEnabled) {
								propertyPayList.notPayAdapter = propertyPayList.new PropertyPayAdapter(propertyPayList.notPayItems, propertyPayList, false);
								propertyPayList.notPayListView.setAdapter(propertyPayList.notPayAdapter);
								propertyPayList.notPayListEnabled = false;
							} else {
								propertyPayList.notPayAdapter.notifyDataSetChanged();
							}
						}
					} else {
						// Shows the count inside the tab label, so 4 parsed items give a label
						// ending in （4）.
						propertyPayList.notPayTab.setText("未缴账单（" + items.size() + "）");
					}
				} else {
					// The empty layout is shown only while the list on screen still has no
					// adapter, so an empty later page leaves the rows already loaded visible.
					if (propertyPayList.showingPaid && propertyPayList.payListEnabled) {
						propertyPayList.payListView.setVisibility(View.GONE);
						propertyPayList.notPayListView.setVisibility(View.GONE);
						propertyPayList.noDataLayout.setVisibility(View.VISIBLE);
					} else if (!propertyPayList.showingPaid && propertyPayList.notPayListEnabled) {
						propertyPayList.payListView.setVisibility(View.GONE);
						propertyPayList.noDataLayout.setVisibility(View.VISIBLE);
					}
					// Sets the empty flag for the list that state selects, and only while that
					// list still has no adapter.
					if (propertyPayList.payListEnabled && state == 1) {
						propertyPayList.payEmpty = true;
					} else if (propertyPayList.notPayListEnabled && state == 0) {
						propertyPayList.notPayEmpty = true;
					}
					// When the count request finds no data, notPayLayout is disabled.
					if (sttType == 1) {
						propertyPayList.notPayLayout.setEnabled(false);
					}
				}
			} else {
				propertyPayList.appHelper.handleResponseCode(result, infoObject.getString("msg"), propertyPayList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Shown for a malformed reply, asking the user to try again later.
			propertyPayList.appHelper.showToast("服务端无响应，请稍后重试！");
		}
		propertyPayList.loadingDialog.dismiss();
	}
}
