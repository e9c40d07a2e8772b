/*
 * Shows a web page inside the app. The address comes from the webUrl intent extra, the page loads
 * in a WebView with a default client, and the screen closes from the back layout.
 */
package com.pelvavan.activity.account.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.pelvavan.R;

/**
 * 网页页面
 */
public class Agreement extends Activity implements View.OnClickListener {

	private LinearLayout backLayout;// 返回上一页
	private WebView webView;
	private String webUrl;// 网页地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		Intent intent = getIntent();
		webUrl = intent.getStringExtra("webUrl");
		backLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		backLayout.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.wv_agreement);
		// 在本页面打开链接
		webView.setWebViewClient(new WebViewClient());
		// The page loads with WebView's default settings, under which JavaScript is off.
		webView.loadUrl(webUrl);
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
