/*
 * Runs the pay-the-bill screen for one shop. The user types an amount and pays it with the shop's
 * coupon, either from account balance (payment type 9) or by Alipay (type 1). The coupon is
 * requested at creation. The pay button opens the password dialog, whose callback leads into
 * checkPayPassword, payWithCoupon, submitOrder and queryOrderState. Listener classes built with
 * this activity set the shared amount fields and call these methods. totalMoney, payMoney,
 * accountPay, onlinePay, couponText and isPaying carry state between those callbacks and the pay
 * button. The two static methods take the activity as a parameter because helper classes call
 * them.
 */
package com.pelvavan.activity.homepage;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.custom.LoadingDialog;
import com.pelvavan.R;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.Md5Util;
import com.pelvavan.utils.RequestQueueHolder;

/**
 * 买单页面
 */
public class PayTheBill extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private LinearLayout backLayout;// 返回上一页
	private String mid;// 商家ID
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
	/**
	 * Only 1 and 9 occur here; onCheckedChanged picks between them.
	 */
	int paymentType = 1;// 1.支付宝 9.余额
	int debitCard;
	float debitMoney;// 余额
	/**
	 * The pay button does nothing while this is false.
	 */
	boolean isPaying = true;// 是否可以支付
	String orderId;
	RequestQueue requestQueue;
	Handler payHandler;
	com.b.PayPasswordDialog payPasswordDialog;// 支付密码框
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
		// The dialog's callback holds this activity, which is how the entered password reaches
		// checkPayPassword.
		payPasswordDialog = new com.b.PayPasswordDialog(this, new PayTheBillPayCallback(this));
		backLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		backLayout.setOnClickListener(this);
		amountEdit = (EditText) findViewById(R.id.et_amount);
		// Attached before any text is set, so the setText in onCheckedChanged also reaches this
		// watcher.
		amountEdit.addTextChangedListener(new PayTheBillAmountWatcher(this));
		amountView = (TextView) findViewById(R.id.tv_amount);
		discountView = (TextView) findViewById(R.id.tv_discount);
		contentLayout = findViewById(R.id.ll_content);
		progressView = findViewById(R.id.pb_progress);
		payButton = (Button) findViewById(R.id.btn_pay);
		payButton.setOnClickListener(this);
		((RadioGroup) findViewById(R.id.rg_paytype)).setOnCheckedChangeListener(this);
		mid = getIntent().getStringExtra("mid");
		((TextView) findViewById(R.id.tv_shopname)).setText(getIntent().getStringExtra("name"));
		payPasswordUrl = appHelper.getEntry() + "/user/checkpaypwd";
		loadCoupon();
	}

	/**
	 * 获取该店铺折扣券
	 */
	private void loadCoupon() {
		// Code 2 here and code 3 in payWithCoupon tell the shared coupon response class which
		// request it is answering.
		requestQueue.add(new StringRequest(OrderParams.url(appHelper, "/merchant/coupon", "&mid=" + mid),
				new PayTheBillCouponResponse(this, 2), new PayTheBillStateErrorListener(this)));
	}

	/**
	 * 获取余额
	 */
	static void loadDebitInfo(PayTheBill bill, String amount) {
		bill.requestQueue.add(new StringRequest(OrderParams.url(bill.appHelper, "/user/balance", ""),
				new PayTheBillBalanceResponse(bill), new PayTheBillIgnoreErrorListener(bill)));
	}

	/**
	 * 验证支付密码
	 */
	void checkPayPassword(String url, String password) {
		loadingDialog.show();
		// Only the MD5 hash of the password is sent, along with the request time in seconds.
		requestQueue.add(new PayTheBillRequest(this, Method.POST, url, OrderParams.json(appHelper, "paypassword",
				Md5Util.md5(password)), new PayTheBillPasswordResponse(this), new PayTheBillPasswordErrorListener(this),
				System.currentTimeMillis() / 1000));
	}

	/**
	 * 下载折扣券后提交订单
	 */
	void payWithCoupon(String couponId) {
		loadingDialog.show();
		requestQueue.add(new StringRequest(OrderParams.url(appHelper, "/user/getcoupon", "&id=" + couponId),
				new PayTheBillCouponResponse(this, 3), new PayTheBillOrderErrorListener(this)));
	}

	/**
	 * 提交订单：折后金额及余额/在线支付部分，content 为折扣券"D|用户折扣券ID"
	 */
	void submitOrder() {
		loadingDialog.show();
		requestQueue.add(new PayTheBillRequest(this, Method.POST, appHelper.getEntry() + "/user/neworder",
				OrderParams.json(appHelper, "zid", appHelper.getZid(), "mid", mid, "service_id", "3",
						"money", payMoney, "account_money", accountPay,
						"online_money", onlinePay, "payment_type", paymentType + "", "content", couponText),
				new PayTheBillStateResponse(this), new PayTheBillStateErrorListener(this),
				System.currentTimeMillis() / 1000));
	}

	/**
	 * 支付订单
	 */
	static void queryOrderState(PayTheBill bill, String orderId) {
		bill.requestQueue.add(new StringRequest(OrderParams.url(bill.appHelper, "/user/payorder", "&order_id="
				+ orderId), new PayTheBillOrderResponse(bill), new PayTheBillOrderErrorListener(bill)));
	}

	/**
	 * 支付方式：余额为9，支付宝为1；重新计算余额与在线支付部分
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than rb_balance means Alipay.
		paymentType = checkedId == R.id.rb_balance ? 9 : 1;
		// Setting the same text again fires the amount watcher, so the balance and online parts
		// are worked out again for the new payment type.
		amountEdit.setText(amountEdit.getText().toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_backpage:
			finish();
			break;
		case R.id.btn_pay:
			// The checks short-circuit in order, so payMoney is parsed only when the amount field
			// is not blank.
			if (!isPaying || "".equals(amountEdit.getText().toString().trim()) || Double.parseDouble(payMoney) <= 0) {
				break;
			}
			// A balance of 15 against a payMoney of 20 shows the insufficient-balance dialog.
			// Alipay skips this check and goes straight to the password.
			if (paymentType == 9 && debitMoney < Double.parseDouble(payMoney)) {
				new AlertDialog.Builder(this).setMessage("余额不足，请选择支付宝支付")
						.setPositiveButton("确定", new PayTheBillDialogClickListener(this)).show();
			} else {
				payPasswordDialog.show();
			}
			break;
		default:
			break;
		}
	}
}
