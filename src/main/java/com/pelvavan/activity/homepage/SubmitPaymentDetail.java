/*
 * Runs the checkout for a cart passed in the intent: parallel lists of goods ids and content
 * strings, the goods total, shop name, mid and service id. It shows the goods, prefills the phone
 * and the property address, and requests the shop's coupon and the user's balance together.
 * Submitting opens the password dialog, whose callback leads into checkPayPassword, payWithCoupon,
 * submitOrder and checkOrderState. Listener classes built with this activity set the shared
 * discount, balance and amount fields these methods read. Any requests this activity's filter
 * accepts are cancelled when it is destroyed.
 */
package com.pelvavan.activity.homepage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.custom.LoadingDialog;
import com.pelvavan.R;
import com.pelvavan.adapter.SubmitPaymentAdapter;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.ImageCache;
import com.pelvavan.utils.Md5Util;
import com.pelvavan.utils.RequestQueueHolder;

import java.util.List;

/**
 * 提交订单页面
 */
public class SubmitPaymentDetail extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private LinearLayout backLayout;// 返回上一页
	private Button submitButton;// 提交按钮
	private EditText nameEdit, phoneEdit, addressEdit, commentEdit;// 收货人、手机号、地址、备注
	private String mid;// 商家ID
	private String sId;// 服务ID
	/**
	 * ids and content are parallel: content.get(i) describes ids.get(i), and submitOrder walks
	 * both with one index.
	 */
	private List<String> ids;// 商品ID
	private List<String> content;// 对应的"数量,名称,单价,图片,规格"
	TextView discountView;// 折扣券
	TextView payAmountView;// 实付金额
	String orderId;
	/**
	 * Only 0 and 1 occur here, set by onCheckedChanged.
	 */
	int paymentType = 1;// 0.无需在线支付 1.支付宝
	int accountType;
	float accountBalance;// 余额
	boolean canSubmit = true;// 是否可以提交
	String discountRate = "";// 折扣，如"8.5"
	String couponId = "";// 折扣券ID
	String couponCode;// 用户折扣券ID
	String couponText = "";// "D|"+couponCode
	float totalPrice;// 商品总价
	/**
	 * Stays at the float default of 0 unless something assigns it.
	 */
	float expressMoney;// 配送费
	String moneyToPay = "";
	/**
	 * The amount the submit check and the order request both use; it starts equal to moneyToPay.
	 */
	String accountMoney = "";
	RequestQueue requestQueue;
	Handler handler;
	com.b.PayPasswordDialog payPasswordDialog;// 支付密码框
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
		payPasswordDialog = new com.b.PayPasswordDialog(this, new SubmitPaymentDetailPayCallback(this));
		backLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		backLayout.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
		discountView = (TextView) findViewById(R.id.tv_discount);
		payAmountView = (TextView) findViewById(R.id.tv_payamount);
		nameEdit = (EditText) findViewById(R.id.et_name);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		addressEdit = (EditText) findViewById(R.id.et_address);
		commentEdit = (EditText) findViewById(R.id.et_comment);
		phoneEdit.setText(appHelper.getPhone());
		// Uses the same current property address that the property tab shows.
		addressEdit.setText(getSharedPreferences("mypropertis", MODE_PRIVATE).getString("curZaddress", ""));
		((RadioGroup) findViewById(R.id.rg_paytype)).setOnCheckedChangeListener(this);
		payPasswordUrl = appHelper.getEntry() + "/user/checkpaypwd";

		Intent intent = getIntent();
		mid = intent.getStringExtra("mid");
		sId = intent.getStringExtra("sId");
		ids = intent.getStringArrayListExtra("ids");
		content = intent.getStringArrayListExtra("content");
		// Defaults to 0 when the extra is absent.
		totalPrice = intent.getFloatExtra("totalMoney", 0);
		((TextView) findViewById(R.id.tv_shopname)).setText(intent.getStringExtra("name"));
		((ListView) findViewById(R.id.lv_goods)).setAdapter(new SubmitPaymentAdapter(content, this,
				appHelper.getFileUrl(), new ImageLoader(requestQueue, ImageCache.getInstance(this)), appHelper));
		// 无折扣券时实付为商品总价加配送费
		moneyToPay = appHelper.formatPrice((double) (totalPrice + expressMoney), null);
		accountMoney = moneyToPay;
		payAmountView.setText("￥" + accountMoney);
		// The coupon and balance requests run in parallel; which reply arrives first is not fixed.
		loadCoupon();
		loadBalance();
	}

	/**
	 * 获取该店铺折扣券
	 */
	private void loadCoupon() {
		requestQueue.add(new StringRequest(OrderParams.url(appHelper, "/merchant/coupon", "&mid=" + mid),
				new SubmitCouponResponse(this, 2), new SubmitErrorDismissListener(this)));
	}

	/**
	 * 获取余额
	 */
	private void loadBalance() {
		requestQueue.add(new StringRequest(OrderParams.url(appHelper, "/user/balance", ""),
				new PaymentBalanceResponseListener(this), new SubmitErrorDismissListener(this)));
	}

	/**
	 * 验证支付密码
	 */
	void checkPayPassword(String url, String password) {
		loadingDialog.show();
		// Only the MD5 hash of the password is sent, with the request time in seconds.
		requestQueue.add(new UserAgentRequest(this, Method.POST, url, OrderParams.json(appHelper, "paypassword",
				Md5Util.md5(password)), new SubmitPaymentDetailPasswordResponse(this),
				new SubmitPaymentDetailErrorListener(this), System.currentTimeMillis() / 1000));
	}

	/**
	 * 下载折扣券后提交订单
	 */
	void payWithCoupon(String couponId) {
		loadingDialog.show();
		requestQueue.add(new StringRequest(OrderParams.url(appHelper, "/user/getcoupon", "&id=" + couponId),
				new SubmitCouponResponse(this, 3), new SubmitErrorHandler(this)));
	}

	/**
	 * 提交订单：content 为"商品ID|数量"及折扣券"D|用户折扣券ID"，以逗号分隔
	 */
	void submitOrder() {
		// ids {"101","102"}, contents starting "2," and "1,", and couponText "D|55" give
		// "101|2,102|1,D|55". Without a coupon the string ends with a comma.
		StringBuilder goods = new StringBuilder();
		for (int i = 0; i < ids.size(); i++) {
			goods.append(ids.get(i)).append("|").append(content.get(i).split(",")[0]).append(",");
		}
		goods.append(couponText);
		loadingDialog.show();
		requestQueue.add(new UserAgentRequest(this, Method.POST, appHelper.getEntry() + "/user/neworder",
				OrderParams.json(appHelper, "zid", appHelper.getZid(), "mid", mid, "service_id", sId,
						"money", accountMoney, "account_money", paymentType == 0 ? accountMoney : "0",
						"online_money", paymentType == 0 ? "0" : accountMoney, "express_money", expressMoney + "",
						"content", goods.toString(),
						"payment_type", paymentType + "", "address_id", "0", "name", nameEdit.getText().toString().trim(),
						"phone", phoneEdit.getText().toString().trim(), "address", addressEdit.getText().toString().trim(),
						"comment", commentEdit.getText().toString().trim()),
				new OrderSubmitResponseListener(this), new SubmitFailureListener(this), System.currentTimeMillis() / 1000));
	}

	/**
	 * 支付订单（第二次下单）
	 */
	void checkOrderState(String orderId) {
		loadingDialog.show();
		requestQueue.add(new StringRequest(OrderParams.url(appHelper, "/user/payorder", "&order_id=" + orderId),
				new PaymentOrderResponseListener(this), new SubmitPaymentErrorHandler(this)));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The split between account and online payment is worked out only at submit time, so
		// changing the choice recalculates nothing here.
		paymentType = checkedId == R.id.rb_balance ? 0 : 1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_backpage:
			finish();
			break;
		case R.id.btn_submit:
			if (!canSubmit) {
				break;
			}
			// A balance of 20 against an accountMoney of "30.00" shows the insufficient-balance
			// dialog; Alipay goes straight to the password dialog.
			if (paymentType == 0 && accountBalance < Float.parseFloat(accountMoney)) {
				new AlertDialog.Builder(this).setMessage("余额不足，请选择支付宝支付")
						.setPositiveButton("确定", new NoOpDialogClickListener(this)).show();
			} else {
				payPasswordDialog.show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels every request the filter accepts, and Volley then delivers no response for them,
		// so no listener runs against this finished activity.
		requestQueue.cancelAll(new AcceptAllRequestFilter(this));
	}
}
