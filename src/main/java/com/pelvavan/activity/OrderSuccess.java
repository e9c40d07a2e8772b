/*
 * Confirmation screen shown after an order is placed. Building it sets StaticData.orderSubmitted
 * to true; the back area simply closes it, while the see-order text opens IndentList and then
 * closes this screen.
 */
package com.pelvavan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvavan.R;
import com.pelvavan.activity.account.IndentList;
import com.pelvavan.utils.StaticData;

public class OrderSuccess extends Activity implements View.OnClickListener {
	private LinearLayout backLayout;
	private TextView seeOrderText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_success);
		initViews();
	}

	private void initViews() {
		// The flag is set as soon as the views are built, before the user taps anything.
		StaticData.orderSubmitted=true;
		backLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		seeOrderText = (TextView) findViewById(R.id.tv_seeorder);
		
		backLayout.setOnClickListener(this);
		seeOrderText.setOnClickListener(this);
		
		}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_backpage:
			finish();
			break;

		case R.id.tv_seeorder:
			Intent intent = new Intent(OrderSuccess.this, IndentList.class);
			startActivity(intent);
			// Finishing after starting IndentList keeps this screen off the back stack, so going
			// back from the list does not return here.
			finish();
			break;
		}
	}

}
