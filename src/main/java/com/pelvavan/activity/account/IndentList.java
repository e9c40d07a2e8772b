/*
 * Shows the user's orders in a pull-to-refresh list, ten at a time. loadOrders sends the token,
 * the time filter in timeState and a start offset, and IndentListResponseListener handles the
 * reply. Three things restart from offset 0 after clearing orderForms: a pull refresh, the first
 * load in onCreate, and a result code 11 from the order detail screen. When scrolling stops with
 * the last row visible, the next page is requested at orderForms.size(). The time popup's radio
 * group reports through IndentListCheckedChangeListener.
 */
package com.pelvavan.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.custom.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvavan.R;
import com.pelvavan.adapter.list.OrderAdapter;
import com.pelvavan.bean.MyOrderFormItemBean;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.ImageCache;
import com.pelvavan.utils.RequestQueueHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class IndentList extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView>, AbsListView.OnScrollListener {
	/**
	 * Both start as "1"; loadOrders only ever reads timeState.
	 */
	String timeState = "1", appliedTimeState = "1";
	List<MyOrderFormItemBean> orderForms;
	PopupWindow searchPopup;
	String lastResult;
	boolean isFirstLoad = true;
	OrderAdapter adapter;
	SharedPreferences servicesPrefs;
	AppHelper userHelper;
	RequestQueue requestQueue;
	ImageLoader imageLoader;
	ListView listView;
	PullToRefreshListView orderList;
	LoadingDialog loadingDialog;
	private LinearLayout backLayout;
	private TextView filterView;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_indent_list);
		initViews();
		loadOrders(0);
	}

	private void initViews() {
		userHelper = AppHelper.getInstance(this);
		requestQueue = RequestQueueHolder.getQueue(this);
		// The image loader shares the app-wide request queue and image cache, so images load
		// through the same queue as the data requests.
		imageLoader = new ImageLoader(requestQueue, ImageCache.getInstance(this));
		loadingDialog = LoadingDialog.createDialog(this);
		servicesPrefs = getSharedPreferences("services", MODE_PRIVATE);
		orderForms = new ArrayList<MyOrderFormItemBean>();
		backLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		filterView = (TextView) findViewById(R.id.tv_filter);
		orderList = (PullToRefreshListView) findViewById(R.id.lv_orderlist);
		orderList.setOnRefreshListener(this);
		listView = orderList.getRefreshableView();
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		backLayout.setOnClickListener(this);
		filterView.setOnClickListener(this);
		// 时间筛选弹窗
		final View popupView = LayoutInflater.from(this).inflate(R.layout.popup_indent_time, null);
		final RadioGroup timeGroup = (RadioGroup) popupView.findViewById(R.id.rg_time);
		timeGroup.setOnCheckedChangeListener(new IndentListCheckedChangeListener(this));
		// The last argument makes the popup focusable, so it takes key input such as back while it
		// is shown.
		searchPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
	}

	/**
	 * 获取订单列表
	 */
	void loadOrders(final int start) {
		final String url = userHelper.getEntry() + "/user/myorders?channel=" + "YOUR_CHANNEL_ID" + "&token="
				+ userHelper.getToken() + "&time=" + timeState + "&start=" + start + "&size=10";
		loadingDialog.show();
		requestQueue.add(new StringRequest(url, new IndentListResponseListener(this), new IndentListErrorListener(this)));
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
		// 滑到底部加载下一页
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
			loadOrders(orderForms.size());
		}
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
	}

	@Override
	public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
		// Clearing first means orderForms.size(), which later scroll loads use as their offset,
		// also starts over from 0.
		orderForms.clear();
		loadOrders(0);
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// position counts the list's header rows
		final Intent intent = new Intent(this, BbOrderFormDetail.class);
		// Subtracting the header rows maps the list position to an index in orderForms. With one
		// header, position 1 picks orderForms.get(0).
		intent.putExtra("orderItem", orderForms.get(position - listView.getHeaderViewsCount()));
		// Request code 1 is passed, but onActivityResult below checks only the result code.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 取消或确认订单后刷新列表
		if (resultCode == 11) {
			orderForms.clear();
			loadOrders(0);
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.ll_backpage:
				finish();
				break;
			case R.id.tv_filter:
				searchPopup.showAsDropDown(v);
				break;
		}
	}
}
