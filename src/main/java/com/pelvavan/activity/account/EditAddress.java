/*
 * Reuses the add-address form to change an existing address. It retitles the screen and sends the
 * checked form, plus the inherited id, to the edit endpoint, whose reply goes to the edit
 * listeners.
 */
package com.pelvavan.activity.account;

import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.pelvavan.R;

/**
 * 修改地址：新增地址的表单，保存到已有的地址
 */
public class EditAddress extends AddAddress {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tv_title)).setText("修改地址");
	}

	@Override
	void saveAddress() {
		final String params = checkAddress(helper, nameEdit, phoneEdit, addressEdit);
		// When checkAddress returns null the form failed its checks, so no request is sent and no
		// dialog is shown.
		if (params == null) {
			return;
		}
		loadingDialog.show();
		requestQueue.add(new StringRequest(helper.getEntry() + "/user/editaddress?id=" + id + "&" + params,
				new EditAddressResponseListener(this), new EditAddressErrorListener(this)));
	}
}
