package com.pelvavan.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.custom.LoadingDialog;
import com.pelvavan.R;
import com.pelvavan.activity.Main;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.RequestQueueHolder;
import com.pelvavan.utils.StaticData;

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
	 * 退出登录：清除用户信息，回到主页
	 */
	private void logout() {
		final String url = userSession.getEntry() + "/user/logout?channel=" + "YOUR_CHANNEL_ID" + "&token="
				+ userSession.getToken();
		loadingDialog.show();
		RequestQueueHolder.getQueue(this).add(new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(final String response) {
				loadingDialog.dismiss();
				getSharedPreferences("userinfo", MODE_PRIVATE).edit().clear().commit();
				StaticData.phone = "";
				startActivity(new Intent(PersonalSet.this, Main.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				finish();
			}
		}, new PersonalSetErrorListener(this)));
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
