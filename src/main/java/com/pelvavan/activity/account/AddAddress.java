/*
 * Form for a delivery address, used both to add one and to edit one. Intent extras prefill the
 * three fields and carry key and id. Saving validates through checkAddress, builds a GET on the
 * user's entry host, shows the loading dialog and leaves the reply to AddAddressResponseListener,
 * which dismisses the dialog and closes the screen on success.
 */
package com.pelvavan.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.custom.LoadingDialog;
import com.pelvavan.R;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.RequestQueueHolder;

/**
 * 新增地址
 */
public class AddAddress extends Activity implements View.OnClickListener {
	AppHelper helper;
	LoadingDialog loadingDialog;
	String key, id;
	RequestQueue requestQueue;
	EditText nameEdit, phoneEdit, addressEdit;
	private Button saveButton;
	private LinearLayout backLayout;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		initViews();
	}

	private void initViews() {
		helper = AppHelper.getInstance(this);
		requestQueue = RequestQueueHolder.getQueue(this);
		loadingDialog = LoadingDialog.createDialog(this);
		backLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		nameEdit = (EditText) findViewById(R.id.et_name);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		addressEdit = (EditText) findViewById(R.id.et_address);
		saveButton = (Button) findViewById(R.id.btn_save);
		backLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		final Intent intent = getIntent();
		// key "2" together with id selects editing; any other key, including null, adds a new
		// address.
		key = intent.getStringExtra("key");
		id = intent.getStringExtra("id");
		nameEdit.setText(intent.getStringExtra("name"));
		phoneEdit.setText(intent.getStringExtra("phone"));
		addressEdit.setText(intent.getStringExtra("address"));
	}

	/**
	 * 提交地址
	 */
	void saveAddress() {
		final String params = checkAddress(helper, nameEdit, phoneEdit, addressEdit);
		// A null result means a toast has already been shown, so no request is sent.
		if (params == null) {
			return;
		}
		// key 为 "2" 时保存已有的地址
		final String url = helper.getEntry() + ("2".equals(key) ? "/user/editaddress?id=" + id + "&" : "/user/addaddress?")
				+ params;
		// AddAddressResponseListener dismisses the dialog after a reply.
		loadingDialog.show();
		requestQueue.add(new StringRequest(url, new AddAddressResponseListener(this), new AddAddressErrorListener(this)));
	}

	/**
	 * 检查姓名、手机号和地址，返回请求参数；有误时提示并返回 null
	 */
	static String checkAddress(final AppHelper helper, final EditText nameEdit, final EditText phoneEdit,
			final EditText addressEdit) {
		final String name = nameEdit.getText().toString().trim();
		final String phone = phoneEdit.getText().toString().trim();
		final String address = addressEdit.getText().toString().trim();
		// Checks run in the order name, phone, address, and only the first failure is shown as a
		// toast.
		if ("".equals(name)) {
			helper.showToast("请输入收货人姓名！");
		} else if (!helper.isPhoneNumber(phone)) {
			helper.showToast("请输入正确的手机号！");
		} else if ("".equals(address)) {
			helper.showToast("请输入收货地址！");
		} else {
			// Name and address are URI-encoded because they may hold spaces or non-ASCII text; for
			// example, the name "A B" becomes "A%20B".
			return "channel=" + "YOUR_CHANNEL_ID" + "&token=" + helper.getToken() + "&name=" + Uri.encode(name) + "&phone="
					+ phone + "&address=" + Uri.encode(address);
		}
		return null;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.ll_backpage:
				finish();
				break;
			case R.id.btn_save:
				saveAddress();
				break;
		}
	}
}
