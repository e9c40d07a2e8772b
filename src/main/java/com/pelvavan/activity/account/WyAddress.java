/*
 * Shows the user's property addresses. loadAddresses sends the token to the properties endpoint,
 * WyAddressResponseListener handles the reply, and WyAddressErrorListener handles failures. The
 * list, the addresses, the type and an editor on the mypropertis preferences are package-visible
 * fields. The inner AddressAdapter binds a list of Wyaddress to the shared adapter base class
 * together with this screen.
 */
package com.pelvavan.activity.account;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.custom.LoadingDialog;
import com.pelvavan.R;
import com.pelvavan.bean.Wyaddress;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.RequestQueueHolder;

import java.util.List;

/**
 * 物业地址
 */
public class WyAddress extends Activity implements View.OnClickListener {
	AppHelper userSession;
	LoadingDialog loadingDialog;
	List<Wyaddress> addresses;
	int addressType;
	ListView addressList;
	SharedPreferences.Editor prefsEditor;
	RequestQueue requestQueue;
	private LinearLayout backLayout;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wy_address);
		initViews();
		loadAddresses();
	}

	private void initViews() {
		userSession = AppHelper.getInstance(this);
		requestQueue = RequestQueueHolder.getQueue(this);
		loadingDialog = LoadingDialog.createDialog(this);
		// A single editor is opened here. Edits made through it reach the file only once they are
		// committed or applied.
		prefsEditor = getSharedPreferences("mypropertis", MODE_PRIVATE).edit();
		// 0 为选择当前物业地址
		addressType = getIntent().getIntExtra("type", 0);
		backLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		addressList = (ListView) findViewById(R.id.lv_address);
		backLayout.setOnClickListener(this);
	}

	/**
	 * 获取物业地址
	 */
	private void loadAddresses() {
		final String url = userSession.getEntry() + "/user/properties?channel=" + "YOUR_CHANNEL_ID" + "&token="
				+ userSession.getToken();
		loadingDialog.show();
		requestQueue.add(new StringRequest(url, new WyAddressResponseListener(this), new WyAddressErrorListener(this)));
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.ll_backpage:
				finish();
				break;
		}
	}

	/**
	 * 可选择的物业地址列表
	 */
	class AddressAdapter extends com.pelvavan.adapter.AddressAdapter {
		/**
		 * It is an inner class so that it can pass the enclosing WyAddress to the base adapter.
		 */
		AddressAdapter(final List<Wyaddress> list) {
			super(list, WyAddress.this);
		}
	}
}
