/*
 * Shows one activity, whose id comes from the intent extra. loadDetail requests it, and this class
 * is both the Volley listener and the error listener. When the result is "0", onResponse fills the
 * title, date range, address, content and image from data. Any other result goes to
 * handleResponseCode with the server message. Both callbacks close the loading dialog that
 * loadDetail opened.
 */
package com.pelvavan.activity.activites;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.custom.LoadingDialog;
import com.pelvavan.R;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.ImageCache;
import com.pelvavan.utils.LogUtils;
import com.pelvavan.utils.RequestQueueHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动详情
 */
public class ActivitesDetail extends Activity implements View.OnClickListener, Response.Listener<String>,
		Response.ErrorListener {
	AppHelper appConfig;
	LoadingDialog loadingDialog;
	String id;
	RequestQueue requestQueue;
	private LinearLayout backLayout;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activites_detail);
		appConfig = AppHelper.getInstance(this);
		requestQueue = RequestQueueHolder.getQueue(this);
		loadingDialog = LoadingDialog.createDialog(this);
		id = getIntent().getStringExtra("id");
		backLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		backLayout.setOnClickListener(this);
		loadDetail();
	}

	/**
	 * 获取活动详情
	 */
	private void loadDetail() {
		String url = appConfig.getEntry() + "/user/actdetail?channel=" + "YOUR_CHANNEL_ID" + "&id=" + id;
		LogUtils.logVerbose("活动详情url = " + url);
		loadingDialog.show();
		// Passing this twice makes onResponse and onErrorResponse the callbacks for this request.
		requestQueue.add(new StringRequest(url, this, this));
	}

	@Override
	public void onResponse(String response) {
		LogUtils.logVerbose("活动详情response = " + response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject info = jsonObject.getJSONObject("info");
			if ("0".equals(info.getString("result"))) {
				// Views are filled in order, so a missing key throws and leaves later views unset.
				// Times are formatted as yyyy-MM-dd and joined with " 至 ", and the image gets a
				// new ImageLoader on the shared queue and cache.
				JSONObject data = jsonObject.getJSONObject("data");
				((TextView) findViewById(R.id.tv_title)).setText(data.getString("title"));
				((TextView) findViewById(R.id.tv_time)).setText(appConfig.formatTimestamp(data.getString("start_time"), "yyyy-MM-dd")
						+ " 至 " + appConfig.formatTimestamp(data.getString("end_time"), "yyyy-MM-dd"));
				((TextView) findViewById(R.id.tv_address)).setText("地点：" + data.getString("address"));
				((TextView) findViewById(R.id.tv_content)).setText(data.getString("content"));
				((NetworkImageView) findViewById(R.id.iv_activity)).setImageUrl(appConfig.buildImageUrl(appConfig.getFileUrl(), "",
						data.getString("image"), "1"), new ImageLoader(requestQueue, ImageCache.getInstance(this)));
			} else {
				// The message is read only on this path; a reply without msg throws JSONException
				// here.
				appConfig.handleResponseCode(info.getString("result"), info.getString("msg"), this);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This sits outside the try, so the dialog closes even when the JSON is malformed.
		loadingDialog.dismiss();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		appConfig.showVolleyError(error);
		loadingDialog.dismiss();
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.ll_backpage:
				finish();
				break;
		}
	}
}
