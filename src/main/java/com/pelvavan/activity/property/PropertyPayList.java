/*
 * Lists the user's property payment orders of one type in two tabs, paid and unpaid, each an
 * XListView with its own page counter, refreshing flag, empty flag and load-on-switch flag.
 * onCreate reads the type, owner and address from the Intent and from the "mypropertis"
 * preferences, then loadOrders fetches the first page of both lists. Each request is a signed
 * POST, and its reply goes to PropertyPayListResponse together with the tab number and state it
 * was made for. tabIndex decides which list pull-to-refresh and load-more act on, and onClick
 * switches tabs. onResume reloads both lists when StaticData.isRunning, which PaymentInfo sets, is
 * true, and then clears the flag.
 */
package com.pelvavan.activity.property;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.pelvavan.R;
import com.pelvavan.activity.BaseActivity;
import com.pelvavan.bean.PropertyPayItem;
import com.custom.LoadingDialog;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.LogUtils;
import com.pelvavan.utils.Md5Util;
import com.pelvavan.utils.RequestQueueHolder;
import com.pelvavan.utils.StaticData;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;
import me.maxwin.view.XListView.IXListViewListener;

/**
 * 服务订单--物业缴费订单界面
 */
public class PropertyPayList extends BaseActivity implements View.OnClickListener, IXListViewListener {
	private TextView havePayTab, titleView, propertyAddressView;
	TextView notPayTab;
	private LinearLayout backPageLayout;
	LinearLayout notPayLayout, noDataLayout;
	private LinearLayout havePayLayout;
	XListView payListView, notPayListView;
	/**
	 * Pages start at 1; load-more adds one and refresh resets to 1.
	 */
	private int payPage = 1, notPayPage = 1; // 分页
	/**
	 * Sent as the nums parameter, so each request asks for pages of 16 rows.
	 */
	private String pageSize = "16"; // 分页大小
	private String ownerId, defaultOwnerId, savedId, currentAddress;// 业主id
	LoadingDialog loadingDialog;
	AppHelper appHelper;
	private RequestQueue requestQueue;
	List<PropertyPayItem> payItems, notPayItems;
	PropertyPayAdapter payAdapter, notPayAdapter;
	boolean payRefreshing = false, payListEnabled = true;// 已缴费列表正在刷新
	boolean notPayRefreshing = false, notPayListEnabled = true;// 未缴费列表正在刷新
	boolean showingPaid = true;// 显示已缴费列表
	/**
	 * The unpaid flag starts true, so the first switch to the unpaid tab queues another request
	 * for it even though onCreate has already loaded both lists.
	 */
	private boolean notPayNeedsLoad = true, payNeedsLoad = false;// 切换选项卡时是否需要加载
	boolean payEmpty = false, notPayEmpty = false;// 列表无数据时是否显示提示图
	/**
	 * 1 means the paid tab and 0 the unpaid tab; refresh, load-more and the tab switch also send
	 * this value as the request's state.
	 */
	private int tabIndex = 1;// 已缴费和未缴费的切换状态

	String type;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_propertypaylist);
		initViews();
		// The paid list is requested with state 1 and tab number 0, and the unpaid list with state
		// 0 and tab number 1; both values are handed on to the response listener.
		loadOrders(payPage, 1, 0);
		loadOrders(notPayPage, 0, 1);

	}

	private void initViews() {
		appHelper = AppHelper.getInstance(this);
		payListView = (XListView) findViewById(R.id.lv_paylist);
		notPayListView = (XListView) findViewById(R.id.lv_nopaylist);
		noDataLayout = (LinearLayout) findViewById(R.id.ll_nodata);
		// 配置列表并设置刷新监听
		payListView.setPullLoadEnable(true);
		payListView.setXListViewListener(this);
		notPayListView.setXListViewListener(this);
		notPayListView.setPullLoadEnable(true);

		havePayLayout = (LinearLayout) findViewById(R.id.ll_havepay);
		notPayLayout = (LinearLayout) findViewById(R.id.ll_notpay);
		backPageLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		backPageLayout.setOnClickListener(this);
		havePayLayout.setOnClickListener(this);
		notPayLayout.setOnClickListener(this);
		payItems = new ArrayList<PropertyPayItem>();
		notPayItems = new ArrayList<PropertyPayItem>();

		titleView = (TextView) findViewById(R.id.tv_title);
		havePayTab = (TextView) findViewById(R.id.tv_havepay);
		notPayTab = (TextView) findViewById(R.id.tv_notpay);
		propertyAddressView = (TextView) findViewById(R.id.tv_propertyaddress);
		preferences = getSharedPreferences("mypropertis", MODE_PRIVATE);
		savedId = preferences.getString("", "");
		defaultOwnerId = preferences.getString("", "");
		LogUtils.logVerbose(defaultOwnerId + "");
		// An empty stored owner id falls back to the login token held in StaticData.
		if ("".equals(defaultOwnerId)) {
			defaultOwnerId = StaticData.token;
		}
		currentAddress = preferences.getString("curZaddress", "");
		propertyAddressView.setText(currentAddress);

		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		setTitleByType(type);
		intent.getStringArrayExtra("ids");
		// centerIds must be present; ownerId is set only when the saved id matches one of them,
		// and otherwise it stays null, which string concatenation in loadOrders sends as the text
		// "null".
		String[] centerIds = intent.getStringArrayExtra("centerIds");
		for (int i = 0; i < centerIds.length; i++) {
			if (savedId.equals(centerIds[i])) {
				ownerId = defaultOwnerId;
			}
		}
		payListView.setOnItemClickListener(new PropertyPayItemClick(this));
		notPayListView.setOnItemClickListener(new PropertyPayEmptyClick(this));
		requestQueue = RequestQueueHolder.getQueue(this);
		loadingDialog = LoadingDialog.createDialog(this);
	}

	/**
	 * Builds and queues one signed request for a page of orders: pageIndex and state go into both
	 * the signature and the form, while tabnum is only passed on to the success listener.
	 */
	private void loadOrders(int pageIndex, int state, int tabnum) {
		List<String> params = new ArrayList<String>();
		List<String> formParams = new ArrayList<String>();
		String timestamp = System.currentTimeMillis() / 1000 + "";
		params.add("");
		params.add("token=" + appHelper.getToken());
		params.add(StaticData.appVersion + "");
		params.add("owner_id=" + ownerId);
		params.add("type=" + type);
		params.add("state=" + state);
		params.add("timestamp=" + timestamp);
		params.add("page=" + pageIndex);
		params.add("nums=" + pageSize);
		// The digest covers the sorted signature parameters after trimming; the form list repeats
		// the same values with leading ampersands and adds the lowercased digest.
		String signTrue = appHelper.joinSorted(params) + "";
		signTrue = Md5Util.md5(signTrue.trim());
		LogUtils.logVerbose(signTrue + "");

		formParams.add("&token=" + appHelper.getToken());
		formParams.add(StaticData.appVersion + "");
		formParams.add("&timestamp=" + timestamp);
		formParams.add(signTrue.toLowerCase() + "");
		formParams.add("&page=" + pageIndex);
		formParams.add("&nums=" + pageSize);
		formParams.add("&type=" + type);
		formParams.add("&owner_id=" + ownerId);
		formParams.add("&state=" + state);
		String URL = "http://api.example:8101/user/mypropertyorder?channel=YOUR_CHANNEL_ID";
		// token and sig go in the POST form, not in the URL
		String requestBody = appHelper.joinSorted(formParams).trim();
		loadingDialog.show();
		// The success listener is built with this call's tabnum and state, so each reply arrives
		// tagged with the list and state it was requested for.
		StringRequest stringRequest = new PropertyPayListRequest(URL, requestBody, createSuccessListener(tabnum,
		        state), createErrorListener());
		requestQueue.add(stringRequest);
	}

	private Listener<String> createSuccessListener(int tabnum, int state) {
		return new PropertyPayListResponse(this, tabnum, state);
	}

	private ErrorListener createErrorListener() {
		return new PropertyPayListError(this);
	}

	/**
	 * Stops the refresh and load-more indicators of whichever list tabIndex selects. It is called
	 * right after a request is queued, not when the reply arrives.
	 */
	private void stopLoading() {
		if (tabIndex == 0) {
			notPayListView.stopRefresh();
			notPayListView.stopLoadMore();
			notPayListView.setRefreshTime("刚刚");
		} else if (1 == tabIndex) {
			payListView.stopRefresh();
			payListView.stopLoadMore();
			payListView.setRefreshTime("");
		}

	}

	@Override
	public void onRefresh() {
		// 下拉刷新
		if (tabIndex == 0) {
			// Resets the current tab's page to 1 and marks it as refreshing before requesting;
			// tabIndex also serves as the state, e.g. 0 asks for unpaid orders.
			notPayRefreshing = true;
			notPayPage = 1;
			loadOrders(notPayPage, tabIndex, 0);

		} else if (1 == tabIndex) {
			payRefreshing = true;
			payPage = 1;
			loadOrders(payPage, tabIndex, 0);
		}
		stopLoading();
	}

	@Override
	public void onLoadMore() {
		// 上滑加载更多
		if (tabIndex == 0) {
			// Asks for the next page of the tab that tabIndex selects, e.g. page 2 after the first
			// load.
			notPayPage = notPayPage + 1;
			loadOrders(notPayPage, tabIndex, 0);
		} else if (1 == tabIndex) {
			payPage = payPage + 1;
			loadOrders(payPage, tabIndex, 0);
		}
		stopLoading();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_backpage: // 返回按钮
			finish();
			break;
		case R.id.ll_notpay: // 切换到未缴费列表
			// Acts only while the paid tab is showing, so repeated taps on the current tab do
			// nothing.
			if (showingPaid == true) {
				noDataLayout.setVisibility(View.GONE);
				tabIndex = 0;
				// Requests the unpaid list on the first switch only; the flag then stays false for
				// later switches.
				if (notPayNeedsLoad == true) {
					loadOrders(notPayPage, tabIndex, 0);
					notPayNeedsLoad = false;
				}

				payListView.setVisibility(View.GONE);
				// When the unpaid list is marked empty, the no-data layout is shown in its place.
				if (notPayEmpty == false) {
					notPayListView.setVisibility(View.VISIBLE);
				} else {
					noDataLayout.setVisibility(View.VISIBLE);
				}
				havePayTab.setTextColor(Color.parseColor(""));
				notPayTab.setTextColor(Color.parseColor(""));
				showingPaid = false;
			}
			break;
		case R.id.ll_havepay: // 切换到已缴费列表
			// The mirror of the unpaid case: this runs only while the unpaid tab is showing, and
			// it restores the paid list or the no-data layout.
			if (showingPaid == false) {
				tabIndex = 1;
				noDataLayout.setVisibility(View.GONE);
				if (payNeedsLoad == true) {
					loadOrders(payPage, tabIndex, 0);
					payNeedsLoad = false;
				}
				notPayListView.setVisibility(View.GONE);
				if (payEmpty == false) {
					payListView.setVisibility(View.VISIBLE);
				} else {
					noDataLayout.setVisibility(View.VISIBLE);
				}
				havePayTab.setTextColor(Color.parseColor(""));
				notPayTab.setTextColor(Color.parseColor(""));
				showingPaid = true;
			}
			break;
		default:
			break;
		}
	}

	private void setTitleByType(String typeStr) {
		// The type must be a decimal integer string; a value outside 1 to 5 leaves the title as it
		// was inflated.
		switch (Integer.parseInt(typeStr)) {
		case 1:
			titleView.setText("");
			break;
		case 2:
			titleView.setText("");
			break;
		case 3:
			titleView.setText("");
			break;
		case 4:
			titleView.setText("");
			break;
		case 5:
			titleView.setText("");
			break;
		}
	}

	/**
	 * Adapter for one list, where paidTab chooses paid or unpaid row styling. items holds the
	 * caller's list by reference, so the rows show changes to that list once notifyDataSetChanged
	 * is called.
	 */
	class PropertyPayAdapter extends BaseAdapter {
		private List<PropertyPayItem> items;
		Context context;
		private boolean paidTab; // 是否是已缴费的选项卡
		final PropertyPayList propertyPayList = PropertyPayList.this;

		public PropertyPayAdapter(List<PropertyPayItem> items, Context context, boolean tab) {
			this.items = items;
			this.context = context;
			this.paidTab = tab;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Each row view is inflated once and its child views are cached in a ViewHolder tag,
			// so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_propertypaylist,
				        null);

				holder = new ViewHolder();
				holder.createTimeView = (TextView) convertView.findViewById(R.id.tv_time);
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
				holder.stateView = (TextView) convertView.findViewById(R.id.tv_state);
				holder.updateTimeView = (TextView) convertView.findViewById(R.id.tv_time2);// 已缴费日期
				holder.startTimeView = (TextView) convertView.findViewById(R.id.tv_starttime);
				holder.overTimeView = (TextView) convertView.findViewById(R.id.tv_overtime);
				holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
				holder.completeIcon = (ImageView) convertView.findViewById(R.id.iv_iscomplete);
				holder.payButton = (TextView) convertView.findViewById(R.id.tv_gotopay);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Unpaid rows hide the paid date and the completion icon and show the pay button; paid
			// rows only set the state text.
			if (paidTab == false) {
				holder.updateTimeView.setVisibility(View.GONE);
				holder.payButton.setVisibility(View.VISIBLE);
				holder.stateView.setText("");
				holder.completeIcon.setVisibility(View.GONE);
			} else {
				holder.stateView.setText("");
			}
			PropertyPayItem item = items.get(position);
			// A new click listener is attached on every bind, so the button refers to the item now
			// at this position rather than one from an earlier use of the view.
			holder.payButton.setOnClickListener(new PayItemClick(this, item));
			String timeStampStr = item.getCreate_time();
			String createTime_str = appHelper.formatTimestamp(timeStampStr, "yyyy-MM-dd HH:mm");
			// The creation time is written only when formatting gives a non-empty string;
			// otherwise the view is left as it was.
			if (createTime_str != null && !"".equals(createTime_str)) {
				holder.createTimeView.setText(createTime_str);
			}
			holder.startTimeView.setText(appHelper.formatTimestamp(item.getStart_time(),
			        "yyyy-MM-dd"));
			holder.overTimeView.setText(appHelper.formatTimestamp(item.getOver_time(), "yyyy-MM-dd"));
			holder.priceView.setText(item.getMoney());
			holder.titleView.setText(titleView.getText());// 标题直接从外层获取
			holder.updateTimeView
			        .setText(appHelper.formatTimestamp(item.getUpdate_time(), "yyyy-MM-dd HH:mm"));
			return convertView;
		}

		class ViewHolder {
			TextView createTimeView, titleView, stateView, updateTimeView, startTimeView,
			        overTimeView, priceView, payButton;
			ImageView completeIcon;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so if the flag is already set at launch, both
		// lists are requested a second time.
		if (StaticData.isRunning == true) {
			tabIndex = 1;
			// From the first page, as a pull-down does, so the paid list's rows are replaced.
			payRefreshing = true;
			payPage = 1;
			// The unpaid list is reloaded at its current page, and the paid list from page 1. The
			// paid tab is then made current and visible, and the flag is cleared so later resumes
			// skip this block.
			loadOrders(notPayPage, 0, 1);
			loadOrders(payPage, 1, 0);
			notPayListView.setVisibility(View.GONE);
			payListView.setVisibility(View.VISIBLE);
			havePayTab.setTextColor(Color.parseColor(""));
			notPayTab.setTextColor(Color.parseColor(""));
			showingPaid = true;
			StaticData.isRunning = false;
		}
	}
}
