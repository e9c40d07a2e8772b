/*
 * Lists the activities the user has joined, in two stages. loadActivities fetches the user's list
 * with the token, and loadActivityDetail fetches one activity's detail from the entry address it
 * is given. Both use MyActivitiesResponseListener, told apart by mode 0 for the list and 1 for a
 * detail, and both share MyActivitiesErrorListener. expectedDetails counts the detail answers
 * still expected, and activityDetails collects the details that arrive. detailMissing builds the
 * adapter once the two counts meet.
 */
package com.pelvavan.activity.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.custom.LoadingDialog;
import com.pelvavan.R;
import com.pelvavan.adapter.MyActivitiesAdapter;
import com.pelvavan.bean.ActivityDetailBean;
import com.pelvavan.bean.MyActListItem;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.ImageCache;
import com.pelvavan.utils.RequestQueueHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动
 */
public class MyActivities extends Activity implements View.OnClickListener {
	AppHelper userHelper;
	LoadingDialog loadingDialog;
	List<ActivityDetailBean> activityDetails;
	List<MyActListItem> activityItems;
	int expectedDetails;
	ListView listView;
	View noDataLayout;
	MyActivitiesAdapter adapter;
	RequestQueue requestQueue;
	ImageLoader imageLoader;
	private LinearLayout backLayout;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_activities);
		initViews();
		loadActivities();
	}

	private void initViews() {
		userHelper = AppHelper.getInstance(this);
		requestQueue = RequestQueueHolder.getQueue(this);
		imageLoader = new ImageLoader(requestQueue, ImageCache.getInstance(this));
		loadingDialog = LoadingDialog.createDialog(this);
		activityDetails = new ArrayList<ActivityDetailBean>();
		backLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		listView = (ListView) findViewById(R.id.lv_activities);
		noDataLayout = findViewById(R.id.ll_nodata);
		listView.setOnItemClickListener(new MyActivitiesItemClickListener(this));
		backLayout.setOnClickListener(this);
	}

	/**
	 * 我的活动列表
	 */
	private void loadActivities() {
		final String url = userHelper.getEntry() + "/user/myactivities?channel=" + "YOUR_CHANNEL_ID" + "&token="
				+ userHelper.getToken();
		loadingDialog.show();
		// Mode 0 marks this as the list reply; detail requests pass 1.
		requestQueue.add(new StringRequest(url, new MyActivitiesResponseListener(this, 0), new MyActivitiesErrorListener(this)));
	}

	/**
	 * 单个活动详情
	 */
	void loadActivityDetail(final String locEntry, final String actId) {
		// No loading dialog is shown and no token is sent. The host comes from locEntry, not from
		// userHelper.getEntry().
		final String url = locEntry + "/user/actdetail?channel=" + "YOUR_CHANNEL_ID" + "&id=" + actId;
		requestQueue.add(new StringRequest(url, new MyActivitiesResponseListener(this, 1), new MyActivitiesErrorListener(this)));
	}

	/**
	 * A detail request answered without a detail: one fewer is expected, and the last answer builds the list from the
	 * details that came.
	 */
	void detailMissing() {
		// Worked case: 3 details expected and 2 held. A missing third drops expectedDetails to 2,
		// which equals the size, so the adapter is built from the two. If every detail is missing,
		// both counts reach 0 and no adapter is set.
		if (--expectedDetails == activityDetails.size() && expectedDetails > 0) {
			adapter = new MyActivitiesAdapter(activityDetails, this, imageLoader, userHelper);
			listView.setAdapter(adapter);
		}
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
