/*
 * Handles a successful cart reply by logging it and opening ShoppingCartList for a result with
 * request code 0. The activity's first service id goes along as the "sId" extra.
 */
package com.pelvavan.activity.buyfood;

import android.content.Intent;

import com.android.volley.Response;
import com.pelvavan.activity.shoppingcart.ShoppingCartList;
import com.pelvavan.utils.LogUtils;

import org.json.JSONObject;

class CartOpenListener implements Response.Listener<JSONObject> {
	private final VegetableLists activity;

	CartOpenListener(VegetableLists activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		LogUtils.logVerbose("response:" + response);
		Intent intent = new Intent(activity,
				ShoppingCartList.class);
		intent.putExtra("sId", activity.serviceIdArray[0]);
		activity.startActivityForResult(intent, 0);
	}
}
