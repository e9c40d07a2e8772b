/*
 * Shows one property bill and starts its payment. onCreate reads the bill type and PropertyPayItem
 * from the Intent extras, shows only the payment buttons enabled in the stored settings and fills
 * the bill views. A button tap calls pay with 1 or 2, which sends the order request; its reply
 * goes to PropertyPayResponse and failures go to PropertyPayError. The package-visible fields,
 * including the PayResultHandler, can be reached from those classes.
 */
package com.pelvavan.activity.property;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.custom.LoadingDialog;
import com.pelvavan.R;
import com.pelvavan.bean.PropertyPayItem;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.RequestQueueHolder;

/**
 * 物业缴费页面
 */
public class PayOfProperty extends Activity implements View.OnClickListener {
	private LinearLayout backPageLayout;// 返回按钮
	private TextView startTimeView, overTimeView, payMoneyView, unitView, nameView, addressView;
	private Button payButton, bestpayButton;// 支付宝、翼支付按钮
	String payType;// 账单类型
	PropertyPayItem payItem;
	RequestQueue requestQueue;
	Handler handler;
	AppHelper session;
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payofproperty);
		session = AppHelper.getInstance(this);
		requestQueue = RequestQueueHolder.getQueue(this);
		loadingDialog = LoadingDialog.createDialog(this);
		handler = new PayResultHandler(this);
		backPageLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		backPageLayout.setOnClickListener(this);
		startTimeView = (TextView) findViewById(R.id.tv_starttime);
		overTimeView = (TextView) findViewById(R.id.tv_overtime);
		payMoneyView = (TextView) findViewById(R.id.tv_paymoney);
		unitView = (TextView) findViewById(R.id.tv_unit);
		nameView = (TextView) findViewById(R.id.tv_name);
		addressView = (TextView) findViewById(R.id.tv_address);
		payButton = (Button) findViewById(R.id.btn_pay);
		bestpayButton = (Button) findViewById(R.id.btn_bestpay);
		payButton.setOnClickListener(this);
		bestpayButton.setOnClickListener(this);
		// 只显示支付设置中开通的支付方式
		payButton.setVisibility("1".equals(session.getAlipay()) ? View.VISIBLE : View.GONE);
		bestpayButton.setVisibility("1".equals(session.getBestpay()) ? View.VISIBLE : View.GONE);

		// Both "type" and "payitem" are expected in the extras.
		Bundle bundle = getIntent().getExtras();
		payType = bundle.getString("type");
		payItem = (PropertyPayItem) bundle.getSerializable("payitem");
		showPayItem();
	}

	/**
	 * 显示账单信息
	 */
	private void showPayItem() {
		startTimeView.setText(session.formatTimestamp(payItem.getStart_time(), "yyyy-MM-dd"));
		overTimeView.setText(session.formatTimestamp(payItem.getOver_time(), "yyyy-MM-dd"));
		payMoneyView.setText(payItem.getMoney());
		// 类型3、4、5的账单显示用量
		if (Integer.parseInt(payType) > 2) {
			unitView.setText(payItem.getNums());
		}
		nameView.setText(payItem.getName());
		addressView.setText(payItem.getAddress());
	}

	/**
	 * 物业缴费下单，paymentType 1 支付宝，2 翼支付
	 */
	private void pay(int paymentType) {
		// Not dismissed in this class; the listener classes receive this activity.
		loadingDialog.show();
		String url = session.getEntry() + "/property/pay?channel=" + "YOUR_CHANNEL_ID" + "&token=" + session.getToken()
				+ "&id=" + payItem.getId() + "&type=" + payType + "&payment_type=" + paymentType;
		requestQueue.add(new StringRequest(url, new PropertyPayResponse(this), new PropertyPayError(this)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_backpage:
			finish();
			break;
		case R.id.btn_pay:
			pay(1);
			break;
		case R.id.btn_bestpay:
			pay(2);
			break;
		default:
			break;
		}
	}
}
