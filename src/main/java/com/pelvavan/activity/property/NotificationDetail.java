/*
 * Shows one property notice. onCreate reads the notice id from the Intent, and loadDetail shows
 * the loading dialog and requests the notice with the session token. The reply goes to
 * NotificationDetailResponse and failures go to NotificationDetailError; both receive this
 * activity. The text views, session and dialog are package-visible, so those classes in the same
 * package can reach them.
 */
package com.pelvavan.activity.property;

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
 * 物业通知详情页面
 */
public class NotificationDetail extends Activity implements View.OnClickListener {
	private LinearLayout backPageLayout;// 返回按钮
	TextView titleText, contentText, dateText, nameText;
	AppHelper session;
	LoadingDialog loadingDialog;
	private String notificationId;// 通知id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notificationdetail);
		session = AppHelper.getInstance(this);
		loadingDialog = LoadingDialog.createDialog(this);
		backPageLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		backPageLayout.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_title);
		contentText = (TextView) findViewById(R.id.tv_content);
		dateText = (TextView) findViewById(R.id.tv_date);
		nameText = (TextView) findViewById(R.id.tv_name);
		// Read before loadDetail, which puts it in the query.
		notificationId = getIntent().getStringExtra("id");
		loadDetail();
	}

	/**
	 * 获取通知详情
	 */
	private void loadDetail() {
		// Nothing in this class dismisses the dialog; that is left to the listener classes given
		// this activity.
		loadingDialog.show();
		String url = session.getEntry() + "/property/notice?channel=" + "YOUR_CHANNEL_ID" + "&token=" + session.getToken() + "&id=" + notificationId;
		RequestQueueHolder.getQueue(this).add(new StringRequest(url, new NotificationDetailResponse(this), new NotificationDetailError(this)));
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
}
