package com.pelvavan.activity.activites;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.custom.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvavan.R;
import com.pelvavan.adapter.MyActivitiesAdapter;
import com.pelvavan.bean.ActivityDetailBean;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.ImageCache;
import com.pelvavan.utils.RequestQueueHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表
 */
public class ActivitiesList extends Activity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {
	AppHelper appConfig;
	LoadingDialog progressDialog;
	List<ActivityDetailBean> activityList;
	boolean hasMore = true;
	MyActivitiesAdapter adapter;
	RequestQueue requestQueue;
	ImageLoader imageLoader;
	ListView listView;
	PullToRefreshListView pullListView;
	private LinearLayout backLayout;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activities_list);
		initViews();
		loadActivities();
	}

	private void initViews() {
		appConfig = AppHelper.getInstance(this);
		requestQueue = RequestQueueHolder.getQueue(this);
		imageLoader = new ImageLoader(requestQueue, ImageCache.getInstance(this));
		progressDialog = LoadingDialog.createDialog(this);
		activityList = new ArrayList<ActivityDetailBean>();
		backLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		pullListView = (PullToRefreshListView) findViewById(R.id.lv_activities);
		pullListView.setOnRefreshListener(this);
		listView = pullListView.getRefreshableView();
		listView.setOnItemClickListener(new ActivitiesListItemClickListener(this));
		backLayout.setOnClickListener(this);
	}

	/**
	 * 获取列表
	 */
	private void loadActivities() {
	}

	@Override
	public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
		activityList.clear();
		loadActivities();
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
