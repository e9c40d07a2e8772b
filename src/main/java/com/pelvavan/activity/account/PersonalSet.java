/*
 * Settings screen that shows the stored phone number and offers logout. logout sends the token to
 * the logout endpoint. PersonalSetResponseListener clears the saved user and returns to Main, and
 * PersonalSetErrorListener receives failures.
 */
package com.pelvavan.activity.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.custom.LoadingDialog;
import com.pelvavan.R;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.RequestQueueHolder;

/**
 * 个人设置
 */
public class PersonalSet extends Activity implements View.OnClickListener {
	AppHelper userSession;
	LoadingDialog loadingDialog;
	private LinearLayout backLayout;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_set);
		userSession = AppHelper.getInstance(this);
		loadingDialog = LoadingDialog.createDialog(this);
		backLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		backLayout.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_phone)).setText(userSession.getPhone());
		findViewById(R.id.btn_logout).setOnClickListener(this);
	}

	/**
	 * 退出登录：忘记用户，保留所在小区，回到主页
	 */
	private void logout() {
		final String url = userSession.getEntry() + "/user/logout?channel=" + "YOUR_CHANNEL_ID" + "&token="
				+ userSession.getToken();
		loadingDialog.show();
		// This screen keeps no queue field, so the shared queue is fetched at the moment of the
		// call.
		RequestQueueHolder.getQueue(this).add(new StringRequest(url, new PersonalSetResponseListener(this),
				new PersonalSetErrorListener(this)));
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.ll_backpage:
				finish();
				break;
			case R.id.btn_logout:
				logout();
				break;
		}
	}
}
