package com.pelvavan.activity.homepage;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.custom.LoadingDialog;
import com.pelvavan.R;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.RequestQueueHolder;

/**
 * 提交订单页面
 */
public class SubmitPaymentDetail extends Activity implements View.OnClickListener {

	private LinearLayout backLayout;// 返回上一页
	private Button submitButton;// 提交按钮
	TextView discountView;// 折扣券
	TextView payAmountView;// 实付金额
	String orderId;
	int paymentType = 1;// 0.无需在线支付 1.支付宝
	int accountType;
	float accountBalance;// 余额
	boolean canSubmit = true;// 是否可以提交
	String discountRate = "";// 折扣，如"8.5"
	String couponId = "";// 折扣券ID
	String couponCode;// 用户折扣券ID
	String couponText = "";// "D|"+couponCode
	float totalPrice;// 商品总价
	float expressMoney;// 配送费
	String moneyToPay = "";
	String accountMoney = "";
	RequestQueue requestQueue;
	Handler handler;
	com.b.b_2 payPasswordDialog;// 支付密码框
	String payPasswordUrl;
	AppHelper appHelper;
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submitpaymentdetail);
		appHelper = AppHelper.getInstance(this);
		loadingDialog = LoadingDialog.createDialog(this);
		requestQueue = RequestQueueHolder.getQueue(this);
		handler = new SubmitPaymentDetailHandler(this);
		payPasswordDialog = new com.b.b_2(this, new SubmitPaymentDetailPayCallback(this));
		backLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		backLayout.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.btn_submit);
		discountView = (TextView) findViewById(R.id.tv_discount);
		payAmountView = (TextView) findViewById(R.id.tv_payamount);
		loadCoupon();
		loadBalance();
	}

	/**
	 * 获取该店铺折扣券
	 */
	private void loadCoupon() {
	}

	/**
	 * 获取余额
	 */
	private void loadBalance() {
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
	 * 支付订单（第二次下单）
	 */
	void checkOrderState(String orderId) {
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestQueue.cancelAll(new AcceptAllRequestFilter(this));
	}
}
