package com.pelvavan.activity.activites;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.custom.LoadingDialog;
import com.pelvavan.R;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.RequestQueueHolder;

/**
 * 活动详情
 */
public class ActivitesDetail extends Activity implements View.OnClickListener {
	AppHelper appConfig;
	LoadingDialog loadingDialog;
	String id;
	RequestQueue requestQueue;
	private LinearLayout backLayout;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activites_detail);
		appConfig = AppHelper.getInstance(this);
		requestQueue = RequestQueueHolder.getQueue(this);
		loadingDialog = LoadingDialog.createDialog(this);
		id = getIntent().getStringExtra("id");
		backLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		backLayout.setOnClickListener(this);
		loadDetail();
	}

	/**
	 * 获取活动详情
	 */
	private void loadDetail() {
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.ll_backpage:
				finish();
				break;
		}
	}
}
