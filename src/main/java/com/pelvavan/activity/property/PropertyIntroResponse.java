/*
 * Parses the property introduction reply and fills PropertyIntroduction's name, address, phone,
 * intro text and image views. The page layout becomes visible only when a success reply carries
 * data. A JSONException shows a retry toast, and the loading dialog is dismissed afterwards in
 * every handled case.
 */
package com.pelvavan.activity.property;

import android.view.View;

import com.android.volley.Response;
import com.pelvavan.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PropertyIntroResponse implements Response.Listener<String>{
	final PropertyIntroduction propertyIntroduction;

	PropertyIntroResponse(PropertyIntroduction propertyIntroduction) {
		super();
		this.propertyIntroduction = propertyIntroduction;
	}

	@Override
	public void onResponse(String response) {
		LogUtils.logVerbose("物业简介response = " + response);

		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject infoObject = jsonObject.getJSONObject("info");
			String result = infoObject.getString("result");
			if ("0".equals(result)) {
				if (jsonObject.has("data")) {
					propertyIntroduction.pageLayout.setVisibility(View.VISIBLE);
					String dataString = jsonObject.getString("data");
					JSONObject dataJsonObject = new JSONObject(dataString);
					propertyIntroduction.propertyNameView.setText(dataJsonObject.getString("name"));
					propertyIntroduction.propertyAddressView.setText(dataJsonObject.getString("address"));
					// The number is stored on the activity before initCallDialog is called, so the
					// field already holds this reply's phone when that method runs.
					propertyIntroduction.phoneNumber = dataJsonObject.getString("phone");
					propertyIntroduction.initCallDialog();
					propertyIntroduction.phoneView.setText(propertyIntroduction.phoneNumber);
					// Four leading tabs indent the first line of the intro text.
					propertyIntroduction.introduceView.setText("\t\t\t\t"+dataJsonObject.getString("intro"));
					// buildImageUrl receives the file base URL, an empty second argument, the
					// "image" value and "1". If it returns an empty string, no image is requested
					// and the image view keeps its current content.
					String urlString = propertyIntroduction.appHelper.buildImageUrl(propertyIntroduction.appHelper.getFileUrl(), "", dataJsonObject.getString("image"), "1");
					if (!"".equals(urlString)) {
						propertyIntroduction.propertyImageView.setImageUrl(urlString, propertyIntroduction.imageLoader);
					}
				}
			}else {
				propertyIntroduction.appHelper.handleResponseCode(result, infoObject.getString("msg"), propertyIntroduction);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Shown for a malformed reply, telling the user the server did not respond and to try
			// again later.
			propertyIntroduction.appHelper.showToast("服务端无响应，请稍后重试！");
		}
		propertyIntroduction.loadingDialog.dismiss();
	}
}
