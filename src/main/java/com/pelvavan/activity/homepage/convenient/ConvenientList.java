package com.pelvavan.activity.homepage.convenient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvavan.R;

/**
 * 便民服务商家列表
 */
public class ConvenientList extends Activity implements View.OnClickListener {

	private LinearLayout backLayout;// 返回上一页
	private TextView titleText;// 行业名称
	private ListView merchantListView;// 商家列表
	private String tradeId;// 行业ID
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_convenientlist);
		Intent intent = getIntent();
		tradeId = intent.getStringExtra("trade_id");
		title = intent.getStringExtra("title");
		backLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		backLayout.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(title);
		merchantListView = (ListView) findViewById(R.id.lv_merchant);
		loadMerchants();
	}

	/**
	 * 获取该行业的商家列表
	 */
	private void loadMerchants() {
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
