/*
 * Manages the user's saved addresses. loadAddresses fetches the list with the token, and
 * MyAddressManagerResponseListener refills addresses in place and notifies the adapter bound to
 * it. The list is reloaded on every onResume, which covers both the first show and each return
 * from another screen. Row taps go to the same MyAddressManagerHandler that the adapter is given,
 * so both sources feed one message queue.
 */
package com.pelvavan.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.custom.LoadingDialog;
import com.pelvavan.R;
import com.pelvavan.adapter.AddressListAdapter;
import com.pelvavan.bean.AddressListItemInfo;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.RequestQueueHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的地址管理
 */
public class MyAddressManager extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	List<AddressListItemInfo> addresses;
	Handler handler;
	AddressListAdapter adapter;
	ListView listView;
	AppHelper helper;
	LoadingDialog loadingDialog;
	private RequestQueue requestQueue;
	private LinearLayout backLayout;
	private TextView addAddressView;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_address_manager);
		initViews();
	}

	private void initViews() {
		helper = AppHelper.getInstance(this);
		requestQueue = RequestQueueHolder.getQueue(this);
		loadingDialog = LoadingDialog.createDialog(this);
		handler = new MyAddressManagerHandler(this);
		addresses = new ArrayList<AddressListItemInfo>();
		backLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		addAddressView = (TextView) findViewById(R.id.tv_addaddress);
		listView = (ListView) findViewById(R.id.lv_address);
		// The adapter is built on this same addresses list, so the response listener must change
		// the list's contents rather than replace the list.
		adapter = new AddressListAdapter(this, addresses, handler);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		backLayout.setOnClickListener(this);
		addAddressView.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从新增、修改地址页面返回时也重新加载
		loadAddresses();
	}

	/**
	 * 获取地址列表
	 */
	void loadAddresses() {
		final String url = helper.getEntry() + "/user/addresses?channel=" + "YOUR_CHANNEL_ID" + "&token=" + helper.getToken();
		loadingDialog.show();
		requestQueue.add(new StringRequest(url, new MyAddressManagerResponseListener(this),
				new MyAddressManagerErrorListener(this)));
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Sends what=1 with the tapped position as arg1. The handler queues it on the main thread
		// rather than acting inside the click callback.
		handler.obtainMessage(1, position, 0).sendToTarget();
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.ll_backpage:
				finish();
				break;
			case R.id.tv_addaddress:
				// No result is awaited; the reload in onResume picks up any new address.
				startActivity(new Intent(this, AddAddress.class));
				break;
		}
	}
}
