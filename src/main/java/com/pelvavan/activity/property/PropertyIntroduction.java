/*
 * Shows the property-management introduction page and lets the user call the property's phone
 * number. onCreate sets up the views, sizes the image from a stored screen width, and then
 * loadIntro builds a signed GET request and adds it to the queue from RequestQueueHolder. Replies
 * go to PropertyIntroResponse or PropertyIntroError, each built with this activity. Tapping the
 * phone text shows the call dialog only after initCallDialog has built it, and that method reads
 * phoneNumber, so the number has to be set before the dialog is created.
 */
package com.pelvavan.activity.property;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.pelvavan.R;
import com.custom.LoadingDialog;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.ImageCache;
import com.pelvavan.utils.LogUtils;
import com.pelvavan.utils.Md5Util;
import com.pelvavan.utils.RequestQueueHolder;
import com.pelvavan.utils.StaticData;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的物业缴费-物业介绍页面
 */
public class PropertyIntroduction extends Activity implements View.OnClickListener {
	private LinearLayout backPageLayout;// 返回上一个页面
	LinearLayout pageLayout;// 页面主体
	NetworkImageView propertyImageView;
	TextView introduceView, propertyNameView, propertyAddressView, phoneView;
	LoadingDialog loadingDialog;
	private RequestQueue requestQueue;
	AppHelper appHelper;
	ImageLoader imageLoader;
	private AlertDialog callDialog;// 拨打电话的提示框
	private TextView queryPhoneView, phoneNumView, cancelPhoneView;
	private AlertDialog.Builder dialogBuilder;// 拨打电话的提示框
	private PopupWindow popupWindow;// 弹出拨打电话的提示框
	/**
	 * The number is read twice: into the dialog text when initCallDialog runs, and again into the
	 * call Uri when the user confirms.
	 */
	String phoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_propertyintroduction);
		initViews();
		loadIntro();
	}

	private void initViews() {
		appHelper = AppHelper.getInstance(this);
		backPageLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		pageLayout = (LinearLayout) findViewById(R.id.ll_page);
		backPageLayout.setOnClickListener(this);

		phoneView = (TextView) findViewById(R.id.tv_phone);
		phoneView.setOnClickListener(this);

		propertyImageView = (NetworkImageView) findViewById(R.id.iv_propertyimg);
		SharedPreferences preferences = getSharedPreferences("display", MODE_PRIVATE);
		// Width cached under "width" in the "display" preferences; 0 means nothing was stored, and
		// the image then keeps its layout height.
		int display_width = preferences.getInt("width", 0);
		LinearLayout.LayoutParams params = null;
		if (display_width != 0) {
			// Half the stored width becomes the image height, using integer division, e.g. 1080
			// gives 540 and 1081 also gives 540.
			display_width = display_width * 1 / 2;
			params = (LinearLayout.LayoutParams) propertyImageView.getLayoutParams();
			params.height = display_width;
			propertyImageView.setLayoutParams(params);
		}
		loadingDialog = LoadingDialog.createDialog(this);
		requestQueue = RequestQueueHolder.getQueue(this);
		imageLoader = new ImageLoader(requestQueue, ImageCache.getInstance(this));
		introduceView = (TextView) findViewById(R.id.tv_introduce);
		propertyNameView = (TextView) findViewById(R.id.tv_propertyname);
		propertyAddressView = (TextView) findViewById(R.id.tv_propertyadd);

		// The builder is created here but only turned into callDialog inside initCallDialog.
		dialogBuilder = new AlertDialog.Builder(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.ll_backpage:
			finish();
			break;
		// 拨打电话
		case R.id.tv_phone:
			// callDialog stays null until initCallDialog has run, so a tap before then does
			// nothing.
			if (callDialog != null)
				callDialog.show();
			break;
		// 拨打物业电话
		case R.id.tv_queryphone:
			// The confirm and cancel ids belong to the inflated dialog layout, so these two cases
			// can only fire once that view has been created and wired up.
			callDialog.dismiss();
			// ACTION_CALL places the call directly instead of opening the dialer, and on Android
			// this requires the CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("" + phoneNumber));
			startActivity(intent);
			break;
		// 取消拨打电话
		case R.id.tv_cancletel:
			callDialog.dismiss();
			break;
		}
	}

	final void initCallDialog() {
		// Inflates dialog_call, fills in the title and the number, and routes both the confirm and
		// the cancel clicks to this activity's onClick.
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_call, null);
		queryPhoneView = (TextView) contentView.findViewById(R.id.tv_queryphone);
		phoneNumView = (TextView) contentView.findViewById(R.id.tv_phonenum1);
		cancelPhoneView = (TextView) contentView.findViewById(R.id.tv_cancletel);
		TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
		tvTitle.setText("是否拨打物业电话");
		phoneNumView.setText(phoneNumber + "");
		queryPhoneView.setOnClickListener(this);
		cancelPhoneView.setOnClickListener(this);
		dialogBuilder.setView(contentView);
		callDialog = dialogBuilder.create();

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int screenWidth = metric.widthPixels; // 屏幕宽度（像素）
		// The popup is three fifths of the screen width, e.g. 1080 px gives 648 px; its height
		// wraps the content, and the final true makes it focusable.
		popupWindow = new PopupWindow(contentView, screenWidth * 3 / 5,
		        LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置PopupWindow的背景

	}

	private void loadIntro() {
		List<String> params = new ArrayList<String>();
		List<String> urlParams = new ArrayList<String>();
		// Unix time in seconds, used inside the signature and again as a query value so the two
		// carry the same timestamp.
		String timestamp = System.currentTimeMillis() / 1000 + "";
		params.add("");
		params.add("token=" + appHelper.getToken());
		params.add(StaticData.appVersion + "");
		params.add("timestamp=" + timestamp);
		params.add("");
		// The signature is the MD5 of the sorted, joined, trimmed parameter list; the URL list
		// below repeats the token, version and timestamp with leading ampersands and adds the
		// lowercased digest.
		String signTrue = appHelper.joinSorted(params) + "";
		signTrue = Md5Util.md5(signTrue.trim());
		LogUtils.logVerbose(signTrue + "");

		urlParams.add("&token=" + appHelper.getToken());
		urlParams.add(StaticData.appVersion + "");
		urlParams.add("&timestamp=" + timestamp);
		urlParams.add(signTrue.toLowerCase() + "");
		urlParams.add("");
		String URL = appHelper.getEntry() + "/property/intro?channel=" + "";
		String requestUrl = URL + appHelper.joinSorted(urlParams);
		requestUrl = requestUrl.trim();
		// The loading dialog is shown before the request is queued, and each listener created
		// below is given this activity.
		loadingDialog.show();
		StringRequest stringRequest = new StringRequest(requestUrl, createSuccessListener(),
		        createErrorListener());
		requestQueue.add(stringRequest);
	}

	private Listener<String> createSuccessListener() {
		return new PropertyIntroResponse(this);
	}

	private ErrorListener createErrorListener() {
		return new PropertyIntroError(this);
	}

}
