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
		// Passes the failure to the shared helper, then releases the loading dialog.
		myActivities.userHelper.showVolleyError(error);
		myActivities.loadingDialog.dismiss();
	}
}
