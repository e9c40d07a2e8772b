package com.pelvavan.activity.account;

import android.app.Activity;
import android.content.Intent;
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
 * 修改地址
 */
public class EditAddress extends Activity implements View.OnClickListener {
	AppHelper helper;
	LoadingDialog loadingDialog;
	private String id;
	private RequestQueue requestQueue;
	private EditText nameEdit, phoneEdit, addressEdit;
	private Button saveButton;
	private LinearLayout backLayout;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_address);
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
		id = intent.getStringExtra("id");
		nameEdit.setText(intent.getStringExtra("name"));
		phoneEdit.setText(intent.getStringExtra("phone"));
		addressEdit.setText(intent.getStringExtra("address"));
	}

	/**
	 * 提交地址
	 */
	private void editAddress() {
		final String params = AddAddress.checkAddress(helper, nameEdit, phoneEdit, addressEdit);
		if (params == null) {
			return;
		}
		loadingDialog.show();
		requestQueue.add(new StringRequest(helper.getEntry() + "/user/editaddress?id=" + id + "&" + params,
				new EditAddressResponseListener(this), new EditAddressErrorListener(this)));
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.ll_backpage:
				finish();
				break;
			case R.id.btn_save:
				editAddress();
				break;
		}
	}
}
