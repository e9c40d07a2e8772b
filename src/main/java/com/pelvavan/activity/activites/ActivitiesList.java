/*
 * Pages through the zone's activities five at a time. activityList.size() is used as the next
 * start, so each page follows the rows already held. A pull refresh clears the list, tells any
 * adapter, and starts again at 0. Replies go to ActivitiesListResponseListener, failures to
 * ActivitiesListErrorListener, and row taps to ActivitiesListItemClickListener.
 */
package com.pelvavan.activity.activites;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.custom.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvavan.R;
import com.pelvavan.adapter.MyActivitiesAdapter;
import com.pelvavan.bean.ActivityDetailBean;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.ImageCache;
import com.pelvavan.utils.LogUtils;
import com.pelvavan.utils.RequestQueueHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表
 */
public class ActivitiesList extends Activity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {
	/** 每页条数 */
	private static final int PAGE_SIZE = 5;
	AppHelper appConfig;
	LoadingDialog progressDialog;
	List<ActivityDetailBean> activityList;
	boolean isFirstLoad = true;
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
		// The load-more footer is given this activity as its click listener, so its taps reach
		// onClick below.
		View moreView = getLayoutInflater().inflate(R.layout.item_load_more, null);
		moreView.setOnClickListener(this);
		// Passing isSelectable false keeps footer taps out of the item-click listener. The footer
		// is added before this class sets any adapter.
		listView.addFooterView(moreView, null, false);
		listView.setOnItemClickListener(new ActivitiesListItemClickListener(this));
		backLayout.setOnClickListener(this);
	}

	/**
	 * 获取列表
	 */
	private void loadActivities() {
		String url = appConfig.getEntry() + "/zone/activities?channel=" + "YOUR_CHANNEL_ID" + "&zid=" + appConfig.getZid() + "&start="
				+ activityList.size() + "&size=" + PAGE_SIZE;
		LogUtils.logVerbose("活动列表url = " + url);
		progressDialog.show();
		requestQueue.add(new StringRequest(url, new ActivitiesListResponseListener(this), new ActivitiesListErrorListener(this)));
	}

	@Override
	public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
		activityList.clear();
		// adapter may still be null if no reply has set it. Notifying empties the shown rows while
		// the new first page loads.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		loadActivities();
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.ll_backpage:
				finish();
				break;
			// A view with id tv_more requests the page after the rows already held.
			case R.id.tv_more:// 下一页
				loadActivities();
				break;
		}
	}
}
