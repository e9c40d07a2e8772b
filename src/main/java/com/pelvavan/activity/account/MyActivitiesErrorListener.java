package com.pelvavan.activity.account;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.pelvavan.adapter.MyActivitiesAdapter;

/**
 * 服务端请求失败响应监听
 */
class MyActivitiesErrorListener implements ErrorListener {	
	final MyActivities myActivities;
	MyActivitiesErrorListener(final MyActivities myActivities) {
		this.myActivities = myActivities;
	}
	@Override
	public void onErrorResponse(final VolleyError error) {	
		// Passes the failure to the shared helper, then releases the loading dialog. A failed detail
		// (the list has come) counts as answered: one fewer is expected, and the last answer builds
		// the list from the details that came.
		myActivities.userHelper.showVolleyError(error);
		if (myActivities.activityItems != null && --myActivities.pageNumber == myActivities.activityDetails.size()
				&& myActivities.pageNumber > 0) {
			myActivities.adapter = new MyActivitiesAdapter(myActivities.activityDetails, myActivities,
					myActivities.imageLoader, myActivities.userHelper);
			myActivities.listView.setAdapter(myActivities.adapter);
		}
		myActivities.loadingDialog.dismiss();
	}
}
