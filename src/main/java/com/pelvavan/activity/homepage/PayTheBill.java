package com.pelvavan.activity.homepage;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.custom.LoadingDialog;
import com.pelvavan.R;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.RequestQueueHolder;

/**
 * 买单页面
 */
public class PayTheBill extends Activity implements View.OnClickListener {

	private LinearLayout backLayout;// 返回上一页
	EditText amountEdit;// 消费金额
	TextView amountView;// 实付金额
	TextView discountView;// 折扣券
	View contentLayout;
	View progressView;
	Button payButton;// 买单按钮
	String totalMoney = "";// 消费金额
	String payMoney = "";// 折后金额
	String accountPay = "0";// 余额支付部分
	String onlinePay = "0";// 在线支付部分
	String discountRate = "10";// 折扣，如"8.5"
	String couponId = "";// 折扣券ID
	String couponText = "";// "D|"+用户折扣券ID
	int paymentType = 1;// 1.支付宝 9.余额
	int debitCard;
	float debitMoney;// 余额
	boolean isPaying = true;// 是否可以支付
	String orderId;
	RequestQueue requestQueue;
	Handler payHandler;
	com.b.b_2 payPasswordDialog;// 支付密码框
	String payPasswordUrl;
	AppHelper appHelper;
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paythebill);
		appHelper = AppHelper.getInstance(this);
		loadingDialog = LoadingDialog.createDialog(this);
		requestQueue = RequestQueueHolder.getQueue(this);
		payHandler = new PayTheBillHandler(this);
		payPasswordDialog = new com.b.b_2(this, new PayTheBillPayCallback(this));
		backLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		backLayout.setOnClickListener(this);
		amountEdit = (EditText) findViewById(R.id.et_amount);
		amountEdit.addTextChangedListener(new PayTheBillAmountWatcher(this));
		amountView = (TextView) findViewById(R.id.tv_amount);
		discountView = (TextView) findViewById(R.id.tv_discount);
		contentLayout = findViewById(R.id.ll_content);
		progressView = findViewById(R.id.pb_progress);
		payButton = (Button) findViewById(R.id.btn_pay);
		loadCoupon();
	}

	/**
	 * 获取该店铺折扣券
	 */
	private void loadCoupon() {
	}

	/**
	 * 获取余额
	 */
	static void loadDebitInfo(PayTheBill bill, String amount) {
	}

	/**
	 * 验证支付密码
	 */
	void checkPayPassword(String url, String password) {
	}

	/**
	 * 下载折扣券后提交订单
	 */
	void payWithCoupon(String couponId) {
	}

	/**
	 * 提交订单
	 */
	void submitOrder() {
	}

	/**
	 * 支付订单
	 */
	static void queryOrderState(PayTheBill bill, String orderId) {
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
