/*
 * Shows the details of one property bill passed in the launching Intent, together with a type code
 * and a state string. onCreate inflates the layout, and initViews reads the extras and then fills
 * the common fields through showPayInfo and the type-specific fields through showTypeInfo, so the
 * bill must be read before either runs. The screen also sets the static StaticData.isRunning flag,
 * which PropertyPayList.onResume reads to decide whether to reload its lists; a state of "1"
 * clears the flag again and swaps the success panel for the record label.
 */
package com.pelvavan.activity.property;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvavan.R;
import com.pelvavan.bean.PropertyPayItem;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.StaticData;

/**
 * 缴费详情页面
 */
public class PaymentInfo extends Activity implements View.OnClickListener {
	private TextView orderNoView, typeView, payCycleView, payMoneyView, payTypeView, payDateView,
	        commentView, nameView, addressView, unitView;
	private LinearLayout paySuccessLayout, backPageLayout;
	private TextView payRecordView;
	private String typeCode, state;
	private PropertyPayItem payItem;
	private AppHelper appHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_info);
		initViews();
	}

	private void initViews() {
		// Set before the extras are read and left true unless the state below is "1", so the order
		// list reloads when the user returns to it.
		StaticData.isRunning = true;
		appHelper = AppHelper.getInstance(this);
		backPageLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		paySuccessLayout = (LinearLayout) findViewById(R.id.ll_paysuccess);
		orderNoView = (TextView) findViewById(R.id.tv_payorder);
		typeView = (TextView) findViewById(R.id.tv_type);
		payCycleView = (TextView) findViewById(R.id.tv_paycycle);
		payMoneyView = (TextView) findViewById(R.id.tv_paymoney);
		payTypeView = (TextView) findViewById(R.id.tv_paytype);
		payDateView = (TextView) findViewById(R.id.tv_paydate);
		commentView = (TextView) findViewById(R.id.tv_comm);
		nameView = (TextView) findViewById(R.id.tv_name);
		addressView = (TextView) findViewById(R.id.tv_address);
		payRecordView = (TextView) findViewById(R.id.tv_payrecord);
		unitView = (TextView) findViewById(R.id.tv_unit);

		backPageLayout.setOnClickListener(this); // 返回按钮监听
		Intent intent = getIntent();
		// The type string is later passed to Integer.parseInt in showTypeInfo, so it must hold a
		// decimal integer or a NumberFormatException is thrown.
		typeCode = intent.getExtras().getString("type");
		state = intent.getExtras().getString("state");
		payItem = (PropertyPayItem) intent.getExtras().getSerializable("payitem");
		// State "1" hides the success layout, shows the payment-record label, and clears the flag
		// so the list screen does not reload on return.
		if (state.equals("1")) {
			StaticData.isRunning = false;
			paySuccessLayout.setVisibility(View.GONE);
			payRecordView.setVisibility(View.VISIBLE);
		}
		showPayInfo(); // 显示通用账单信息
		showTypeInfo(typeCode); // 显示特定类型账单信息
	}

	/**
	 * 显示缴费单的公用信息
	 */
	public void showPayInfo() {
		if (payItem != null) {
			orderNoView.setText(payItem.getId()); // 账单编号
			// The cycle text is the start and end timestamps, each formatted as a date and joined
			// into one string.
			payCycleView.setText(appHelper.formatTimestamp(payItem.getStart_time(), "yyyy-MM-dd")
			        + "" + appHelper.formatTimestamp(payItem.getOver_time(), "yyyy-MM-dd"));
			payMoneyView.setText(payItem.getMoney() + ""); // 付款金额
			// The payment date comes from the device clock rather than from the bill: milliseconds
			// are divided down to whole seconds and turned into a string, e.g. 1700000000123
			// becomes "1700000000", before being formatted.
			String timeStart = System.currentTimeMillis() / 1000 + "";
			payDateView.setText(appHelper.formatTimestamp(timeStart, "yyyy-MM-dd HH:mm"));
			commentView.setText(payItem.getComment());
			nameView.setText(payItem.getName());
			addressView.setText(payItem.getAddress()); // 地址
			// payment_type must parse as an integer: 1 and 2 set a paid label, 0 sets the empty
			// text, and any other value leaves the view as it was inflated.
			switch (Integer.parseInt(payItem.getPayment_type())) {
			case 0:
				payTypeView.setText("");// 付款方式
				break;
			case 1:// 支付宝
				payTypeView.setText("支付宝已支付");
				break;
			case 2:// 翼支付
				payTypeView.setText("翼支付已支付");
				break;
			default:
				break;
			}
		}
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

	/**
	 * 显示特定账单信息
	 * 
	 * @param typeStr
	 *            账单类型
	 */
	private void showTypeInfo(String typeStr) {
		// Types 3 to 5 also put the bill's count into the unit view; types 1 and 2 leave the unit
		// view alone, and an unlisted type changes neither view.
		switch (Integer.parseInt(typeStr)) {
		case 1:
			typeView.setText("");
			break;
		case 2:
			typeView.setText("");
			break;
		case 3:
			typeView.setText("");
			unitView.setText(payItem.getNums() + "");
			break;
		case 4:
			typeView.setText("");
			unitView.setText(payItem.getNums() + "");
			break;
		case 5:
			typeView.setText("");
			unitView.setText(payItem.getNums() + "");
			break;
		}
	}
}
