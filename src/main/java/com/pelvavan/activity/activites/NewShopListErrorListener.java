package com.pelvavan.activity.activites;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelvavan.utils.LogUtils;

class NewShopListErrorListener implements Response.ErrorListener
{

	final private NewShopList newShopList;

	NewShopListErrorListener(NewShopList newShopList)
	{

		this.newShopList = newShopList;
	}

	/**
	 * Logs the error, reports it via appConfig.showVolleyError, dismisses the dialog and ends
	 * the pull refresh; shopList is left unchanged.
	 */
	@Override
	public void onErrorResponse(VolleyError error)
	{
		LogUtils.logVerbose("========error:" + error);
		newShopList.appConfig.showVolleyError(error);
		newShopList.progressDialog.dismiss();

		newShopList.pullListView.onRefreshComplete();

	}

}
