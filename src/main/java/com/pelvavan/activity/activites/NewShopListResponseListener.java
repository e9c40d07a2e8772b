/*
 * Turns the new-shops endpoint's JSON reply into NewShopItemBean entries appended to the host's
 * shopList. The adapter is built on the first page and only refreshed on later pages. Non-zero
 * result codes are handed to appConfig, and the loading indicators are cleared once parsing
 * finishes or fails with a JSONException.
 */
package com.pelvavan.activity.activites;

import com.android.volley.Response;
import com.alibaba.fastjson.JSON;
import com.pelvavan.adapter.NewShopAdapter;
import com.pelvavan.bean.NewShopItemBean;
import com.pelvavan.utils.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a page of new shops. info.result "0" means success; other codes are passed with info.msg
 * to appConfig.handleResponseCode.
 */
class NewShopListResponseListener implements Response.Listener<String>
{
	final private NewShopList newShopList;

	NewShopListResponseListener(NewShopList newShopList)
	{
		this.newShopList = newShopList;
	}

	@Override
	public void onResponse(String response)
	{
		LogUtils.logVerbose("新开张列表response = " + response);
		try
		{
			JSONObject jsonObject = new JSONObject(response);

			JSONObject jsonObjectInfo = jsonObject.getJSONObject("info");
			String strResult = jsonObjectInfo.getString("result");
			if ("0".equals(strResult))
			{
				// Without a data key, the list and the adapter stay untouched.
				if (jsonObject.has("data"))
				{

					String data = jsonObject.getString("data");
					// A null parse result is skipped, so shopList only ever grows.
					List<NewShopItemBean> list = JSON.parseArray(data, NewShopItemBean.class);

					if (list != null)
					{
						newShopList.shopList.addAll(list);
					}
					// isFirstLoad true means no adapter exists yet; it is created once here and
					// cleared, so later pages just notify.
					if (newShopList.isFirstLoad)
					{
						// The adapter wraps the shared shopList, so later additions show up after
						// notifyDataSetChanged.
						newShopList.adapter = new NewShopAdapter(newShopList.shopList, newShopList, newShopList.imageLoader, newShopList.appConfig);

						newShopList.listView.setAdapter(newShopList.adapter);
						newShopList.isFirstLoad = false;
					}
					else
					{
						newShopList.adapter.notifyDataSetChanged();
					}
				}

			}
			else
			{
				// A missing msg key throws here and skips to the catch.
				newShopList.appConfig.handleResponseCode(strResult, jsonObjectInfo.getString("msg"), newShopList);
			}
		}
		catch (JSONException e)
		{
			// Parse failures only print the stack trace; the cleanup below still runs.
			e.printStackTrace();
		}
		newShopList.progressDialog.dismiss();

		newShopList.pullListView.onRefreshComplete();

	}
}
