/*
 * Lists newly opened shops in the zone, five at a time. shopList.size() is used as the next start,
 * so each page follows the rows already held. A pull refresh clears the list, tells any adapter,
 * and starts again at 0. Replies go to NewShopListResponseListener and failures to
 * NewShopListErrorListener. Tapping a row opens ShopInfo for that shop.
 */
package com.pelvavan.activity.activites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.custom.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvavan.R;
import com.pelvavan.adapter.NewShopAdapter;
import com.pelvavan.activity.homepage.food.ShopInfo;
import com.pelvavan.bean.NewShopItemBean;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.ImageCache;
import com.pelvavan.utils.LogUtils;
import com.pelvavan.utils.RequestQueueHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 新开张商家
 */
public class NewShopList extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {
	/** 每页条数 */
	private static final int PAGE_SIZE = 5;
	AppHelper appConfig;
	LoadingDialog progressDialog;
	List<NewShopItemBean> shopList;
	boolean isFirstLoad = true;
	NewShopAdapter adapter;
	RequestQueue requestQueue;
	ImageLoader imageLoader;
	ListView listView;
	PullToRefreshListView pullListView;
	private LinearLayout backLayout;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_shop_list);
		initViews();
		loadShops();
	}

	private void initViews() {
		appConfig = AppHelper.getInstance(this);
		requestQueue = RequestQueueHolder.getQueue(this);
		imageLoader = new ImageLoader(requestQueue, ImageCache.getInstance(this));
		progressDialog = LoadingDialog.createDialog(this);
		shopList = new ArrayList<NewShopItemBean>();
		backLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		pullListView = (PullToRefreshListView) findViewById(R.id.lv_newshop);
		pullListView.setOnRefreshListener(this);
		listView = pullListView.getRefreshableView();
		// The load-more footer is given this activity as its click listener, so its taps reach
		// onClick below.
		View moreView = getLayoutInflater().inflate(R.layout.item_load_more, null);
		moreView.setOnClickListener(this);
		// Passing isSelectable false keeps footer taps out of onItemClick, so the index below
		// never lands past the end of shopList.
		listView.addFooterView(moreView, null, false);
		listView.setOnItemClickListener(this);
		backLayout.setOnClickListener(this);
	}

	/**
	 * 获取列表
	 */
	private void loadShops() {
		String url = appConfig.getEntry() + "/zone/newshops?channel=" + "YOUR_CHANNEL_ID" + "&zid=" + appConfig.getZid() + "&start="
				+ shopList.size() + "&size=" + PAGE_SIZE;
		LogUtils.logVerbose("新开张列表url = " + url);
		progressDialog.show();
		requestQueue.add(new StringRequest(url, new NewShopListResponseListener(this), new NewShopListErrorListener(this)));
	}

	@Override
	public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
		shopList.clear();
		// adapter may still be null if no reply has set it. Notifying empties the shown rows while
		// the new first page loads.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		loadShops();
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// position counts the list's header rows
		final NewShopItemBean shop = shopList.get(position - listView.getHeaderViewsCount());
		final Intent intent = new Intent(this, ShopInfo.class);
		// ShopInfo receives only the shop's mid and name as extras, not the whole item.
		intent.putExtra("mid", shop.getMid());
		intent.putExtra("name", shop.getName());
		startActivity(intent);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.ll_backpage:
				finish();
				break;
			// A view with id tv_more requests the page after the rows already held.
			case R.id.tv_more:// 下一页
				loadShops();
				break;
		}
	}
}
