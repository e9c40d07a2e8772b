/*
 * Shows a paged list of property notices for the current property, loaded from the server ten at a
 * time. onCreate connects the pull-to-refresh list to an adapter over the shared notifications
 * list and loads page 1. onRefresh resets page to 1, onLoadMore advances it, and each then calls
 * loadNotifications. The response listener reads page, notifications, adapter and listView from
 * this activity: it clears the list only when page is 1, otherwise appends, then redraws. Failed
 * requests go to the error listener.
 */
package com.pelvavan.activity.property;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.pelvavan.R;
import com.pelvavan.bean.NotificationItem;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.RequestQueueHolder;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;
import me.maxwin.view.XListView.IXListViewListener;

/**
 * 物业通知列表页面
 */
public class VillageNotification extends Activity implements View.OnClickListener, IXListViewListener {
	private LinearLayout backPageLayout;// 返回按钮
	/**
	 * These fields are package-private, so the response and error listeners of this package can
	 * reach the list, helper, data and page directly.
	 */
	XListView listView;
	AppHelper appHelper;
	List<NotificationItem> notifications;
	NotificationAdapter adapter;
	/**
	 * Page number sent with the next request. At 1 the response replaces the list; above 1 it is
	 * appended.
	 */
	int page = 1;// 分页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_villagenotification);
		appHelper = AppHelper.getInstance(this);
		backPageLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		backPageLayout.setOnClickListener(this);
		listView = (XListView) findViewById(R.id.lv_notification);
		notifications = new ArrayList<NotificationItem>();
		adapter = new NotificationAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NotificationItemClick(this));
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// The first load uses page 1, so its response fills the empty list.
		loadNotifications();
	}

	/**
	 * 获取通知列表
	 */
	private void loadNotifications() {
		// Page size is fixed at 10 per request. zid is the value stored under curZid in the
		// mypropertis prefs, or empty if nothing is stored. Example: after two load-mores the
		// query ends with page=3&nums=10.
		String url = appHelper.getEntry() + "/property/noticelist?channel=" + "YOUR_CHANNEL_ID" + "&token=" + appHelper.getToken()
				+ "&zid=" + getSharedPreferences("mypropertis", MODE_PRIVATE).getString("curZid", "") + "&page=" + page + "&nums=10";
		RequestQueueHolder.getQueue(this).add(new StringRequest(url, new VillageNotificationResponseListener(this),
				new VillageNotificationErrorListener(this)));
	}

	@Override
	public void onRefresh() {
		// 下拉刷新
		page = 1;
		loadNotifications();
	}

	@Override
	public void onLoadMore() {
		// 加载更多
		page++;
		loadNotifications();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_backpage:
			finish();
			break;
		default:
			break;
		}
	}

	class NotificationAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return notifications.size();
		}

		@Override
		public Object getItem(int position) {
			return notifications.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Only a new row is inflated and gets its three text views cached in a holder; a
			// recycled row takes the holder back from its tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(VillageNotification.this).inflate(R.layout.item_villagenotification, null);
				holder = new ViewHolder();
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
				holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			NotificationItem item = notifications.get(position);
			holder.titleView.setText(item.getTitle());
			// The helper formats create_time with the yyyy-MM-dd HH:mm pattern.
			holder.timeView.setText(appHelper.formatTimestamp(item.getCreate_time(), "yyyy-MM-dd HH:mm"));
			holder.nameView.setText(item.getName());
			return convertView;
		}

		class ViewHolder {
			TextView titleView, timeView, nameView;
		}
	}
}
