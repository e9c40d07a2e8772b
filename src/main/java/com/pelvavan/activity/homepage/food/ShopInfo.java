package com.pelvavan.activity.homepage.food;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvavan.R;

/**
 * 商家详情页面
 */
public class ShopInfo extends Activity implements View.OnClickListener {

	private LinearLayout backLayout;// 返回上一页
	private TextView shopNameText;// 商家名字
	private String shopId;// 商家ID
	private String shopName;
	private String openTime;// 营业开始时间 HHmm
	private String closeTime;// 营业结束时间 HHmm
	private String tradeId;// 行业ID
	private boolean isVegetables;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopinfo);
		Intent intent = getIntent();
		shopId = intent.getStringExtra("mid");
		shopName = intent.getStringExtra("name");
		openTime = intent.getStringExtra("oTime");
		closeTime = intent.getStringExtra("cTime");
		tradeId = intent.getStringExtra("trade_id");
		isVegetables = intent.getBooleanExtra("isVegetables", false);
		backLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		backLayout.setOnClickListener(this);
		shopNameText = (TextView) findViewById(R.id.tv_shopname);
		shopNameText.setText(shopName);
		loadShopInfo();
	}

	/**
	 * 获取商家详情
	 */
	private void loadShopInfo() {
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
