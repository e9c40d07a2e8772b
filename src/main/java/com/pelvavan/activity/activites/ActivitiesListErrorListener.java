package com.pelvavan.activity.activites;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ActivitiesListErrorListener implements Response.ErrorListener
{

	final private ActivitiesList activitiesList;

	ActivitiesListErrorListener(ActivitiesList activitiesList)
	{

		this.activitiesList = activitiesList;
	}

	/**
	 * Network failures are reported via appConfig.showVolleyError and end the pull refresh;
	 * activityList keeps what was already loaded.
	 */
	@Override
	public void onErrorResponse(VolleyError error)
	{
		activitiesList.appConfig.showVolleyError(error);
		activitiesList.progressDialog.dismiss();

		activitiesList.pullListView.onRefreshComplete();

	}

}
