/*
 * Handles a successful HTTP reply for the activities screen. It parses the JSON envelope, appends
 * the page's items to the host's shared activityList, and then attaches or refreshes the adapter.
 * After the parsing attempt, the progress dialog is dismissed and the pull refresh is ended,
 * mirroring what the error listener does on a network failure.
 */
package com.pelvavan.activity.activites;

import com.android.volley.Response;
import com.alibaba.fastjson.JSON;
import com.pelvavan.adapter.MyActivitiesAdapter;
import com.pelvavan.bean.ActivityDetailBean;
import com.pelvavan.utils.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a page of activities. info.result "0" means success; any other code goes to
 * appConfig.handleResponseCode along with info.msg.
 */
class ActivitiesListResponseListener implements Response.Listener<String>
{

	final private ActivitiesList activitiesList;

	ActivitiesListResponseListener(ActivitiesList activitiesList)
	{

		this.activitiesList = activitiesList;
	}

	@Override
	public void onResponse(String response)
	{
		LogUtils.logVerbose("活动列表response = " + response);
		try
		{
			JSONObject jsonObject = new JSONObject(response);

			JSONObject jsonObjectInfo = jsonObject.getJSONObject("info");
			String strResult = jsonObjectInfo.getString("result");
			if ("0".equals(strResult))
			{
				// A success reply with no data key changes nothing, but it still ends loading
				// below.
				if (jsonObject.has("data"))
				{

					String data = jsonObject.getString("data");
					// fastjson maps each array element to an ActivityDetailBean. A null result is
					// skipped so that addAll is not handed null.
					List<ActivityDetailBean> list = JSON.parseArray(data, ActivityDetailBean.class);

					if (list != null)
					{
						// Items are appended, not replaced, so pages accumulate in the same list
						// the adapter and the click listener read.
						activitiesList.activityList.addAll(list);
					}
					// On the first load the adapter is built and attached once,
					// then later pages only notify.
					if (activitiesList.isFirstLoad)
					{
						activitiesList.adapter = new MyActivitiesAdapter(activitiesList.activityList, activitiesList, activitiesList.imageLoader,
								activitiesList.appConfig);

						activitiesList.listView.setAdapter(activitiesList.adapter);
						activitiesList.isFirstLoad = false;
					}
					else
					{
						activitiesList.adapter.notifyDataSetChanged();
					}
				}

			}
			else
			{
				// If msg is absent, getString throws, and control jumps to the catch without
				// calling handleResponseCode.
				activitiesList.appConfig.handleResponseCode(strResult, jsonObjectInfo.getString("msg"), activitiesList);
			}
		}
		catch (JSONException e)
		{
			// A malformed body or a missing info or result key lands here, leaving activityList as
			// it was.
			e.printStackTrace();
		}
		// Reached after both success and a JSONException, so the dialog and the refresh indicator
		// are cleared in either case.
		activitiesList.progressDialog.dismiss();

		activitiesList.pullListView.onRefreshComplete();

	}
}
