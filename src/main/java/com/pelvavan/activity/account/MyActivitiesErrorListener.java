package com.pelvavan.activity.account;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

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
		// (the list has come) counts as answered.
		myActivities.userHelper.showVolleyError(error);
		if (myActivities.activityItems != null) {
			myActivities.detailMissing();
		}
		myActivities.loadingDialog.dismiss();
	}
}
