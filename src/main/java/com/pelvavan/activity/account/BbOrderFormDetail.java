/*
 * Shows one order and lets the user cancel, confirm, pay or rate it. The order comes in as a
 * serialized intent extra. Every server call goes through request, which adds the token and order
 * id, shows the shared loading dialog and hands the reply to a listener object. An integer tells
 * the detail listener which call it answers. The listeners fill the views back through
 * calcDiscount, setUserAddress and bindGoodsList.
 */
package com.pelvavan.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.custom.LoadingDialog;
import com.pelvavan.R;
import com.pelvavan.activity.homepage.ServeEvaluation;
import com.pelvavan.adapter.HouseInfoAdapter;
import com.pelvavan.bean.GoodsBean;
import com.pelvavan.bean.MyOrderFormItemBean;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.ImageCache;
import com.pelvavan.utils.RequestQueueHolder;

import java.util.List;

/**
 * 订单详情
 */
public class BbOrderFormDetail extends Activity implements View.OnClickListener {
	AppHelper appUtils;
	LoadingDialog loadingDialog;
	TextView tvShopName, tvShopPhone, tvPhoneNum1, tvOrderTime, tvOrderNum, tvDiscount, tvEvaluation,
			tvShopAddress, tvUserAddress, tvUserPhone, tvOrderState, tvExpressName, tvExpressId, tvExpressPhone;
	/**
	 * Hidden entirely when the order state is "8".
	 */
	View buttonLayout;
	String shopPhone;
	String couponType;
	/**
	 * Read from the "orderItem" extra in initViews; it must be present, because its state, coupon
	 * type and id are read right away.
	 */
	MyOrderFormItemBean orderItem;
	int paymentType = 1;// 1.支付宝
	RequestQueue requestQueue;
	ImageLoader imageLoader;
	Handler handler;
	private ListView goodsListView;
	private LinearLayout backLayout;
	private Button cancelButton, confirmButton, payButton;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bb_order_form_detail);
		initViews();
		loadDetail();
		// Both requests go out at once through the same queue, so their replies may arrive in
		// either order and share one loading dialog.
		loadLogistics();
	}

	private void initViews() {
		appUtils = AppHelper.getInstance(this);
		requestQueue = RequestQueueHolder.getQueue(this);
		imageLoader = new ImageLoader(requestQueue, ImageCache.getInstance(this));
		loadingDialog = LoadingDialog.createDialog(this);
		handler = new BbOrderFormDetailHandler(this);
		orderItem = (MyOrderFormItemBean) getIntent().getSerializableExtra("orderItem");
		couponType = orderItem.getCoupon_type();
		backLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		tvOrderState = (TextView) findViewById(R.id.tv_orderstate);
		tvShopName = (TextView) findViewById(R.id.tv_shopname);
		tvShopPhone = (TextView) findViewById(R.id.tv_shopphone);
		tvShopAddress = (TextView) findViewById(R.id.tv_shopaddress);
		tvPhoneNum1 = (TextView) findViewById(R.id.tv_phonenum1);
		tvOrderTime = (TextView) findViewById(R.id.tv_ordertime);
		tvOrderNum = (TextView) findViewById(R.id.tv_ordernum);
		tvDiscount = (TextView) findViewById(R.id.tv_discount);
		tvUserAddress = (TextView) findViewById(R.id.tv_useraddress);
		tvUserPhone = (TextView) findViewById(R.id.tv_userphone);
		tvExpressName = (TextView) findViewById(R.id.tv_expressname);
		tvExpressId = (TextView) findViewById(R.id.tv_expressid);
		tvExpressPhone = (TextView) findViewById(R.id.tv_expressphone);
		tvEvaluation = (TextView) findViewById(R.id.tv_evaluation);
		goodsListView = (ListView) findViewById(R.id.lv_goods);
		buttonLayout = findViewById(R.id.ll_button);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		payButton = (Button) findViewById(R.id.btn_pay);
		backLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		tvEvaluation.setOnClickListener(this);
		// 待付款才可支付，已完成不再有操作
		payButton.setVisibility("0".equals(orderItem.getState()) ? View.VISIBLE : View.GONE);
		if ("8".equals(orderItem.getState())) {
			buttonLayout.setVisibility(View.GONE);
		}
	}

	private void request(final String path, final Response.Listener<String> listener,
			final Response.ErrorListener errorListener) {
		// The dialog is shown on every call and is not dismissed here; a second call while one is
		// pending shows the same dialog again.
		loadingDialog.show();
		// Every call uses the same query; for example, path "/user/ordercancel" gives entry +
		// "/user/ordercancel?channel=…&token=<token>&order_id=<order id>".
		requestQueue.add(new StringRequest(appUtils.getEntry() + path + "?channel=" + "YOUR_CHANNEL_ID" + "&token="
				+ appUtils.getToken() + "&order_id=" + orderItem.getId(), listener, errorListener));
	}

	/**
	 * 订单详情
	 */
	private void loadDetail() {
		// Code 0 marks the detail reply; cancel, confirm and logistics use 1, 2 and 3 with the
		// same listener class.
		request("/user/orderdetail", new BbOrderFormDetailResponseListener(this, 0), new BbOrderFormDetailErrorListener(this));
	}

	/**
	 * 取消订单
	 */
	private void cancelOrder() {
		request("/user/ordercancel", new BbOrderFormDetailResponseListener(this, 1), new BbOrderFormDetailErrorListener(this));
	}

	/**
	 * 确认订单
	 */
	private void confirmOrder() {
		request("/user/orderconfirm", new BbOrderFormDetailResponseListener(this, 2), new BbOrderFormDetailErrorListener(this));
	}

	/**
	 * 物流信息
	 */
	private void loadLogistics() {
		request("/user/orderexpress", new BbOrderFormDetailResponseListener(this, 3), new BbOrderFormDetailErrorListener(this));
	}

	/**
	 * 支付订单
	 */
	private void payOrder() {
		// Payment is the only call with its own listener pair, so its reply is handled apart from
		// codes 0 to 3.
		request("/user/payorder", new BbOrderFormPayResponseListener(this), new BbOrderFormDetailNetErrorListener(this));
	}

	/**
	 * 折扣，如"85"为8.5
	 */
	String calcDiscount(final String couponSave) {
		return appUtils.formatOneDecimal(couponSave);
	}

	/**
	 * 收货地址
	 */
	void setUserAddress(final String[] address) {
		// Parts are joined with single spaces; for example, {"Zone A", "Room 3"} becomes "Zone A
		// Room 3".
		tvUserAddress.setText(TextUtils.join(" ", address));
	}

	/**
	 * 订单内商品
	 */
	void bindGoodsList(final String detail) {
		// detail must be a JSON array of goods. fastjson maps each element to a GoodsBean, and the
		// list is copied into an array for HouseInfoAdapter.
		final List<GoodsBean> goods = JSON.parseArray(detail, GoodsBean.class);
		goodsListView.setAdapter(new HouseInfoAdapter(goods.toArray(new GoodsBean[goods.size()]), this,
				imageLoader, appUtils));
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.ll_backpage:
				finish();
				break;
			// Cancel and confirm send their request at once, without a prompt.
			case R.id.btn_cancel:
				cancelOrder();
				break;
			case R.id.btn_confirm:
				confirmOrder();
				break;
			case R.id.btn_pay:
				payOrder();
				break;
			case R.id.tv_evaluation:
				// Rating opens ServeEvaluation with the order's id and mid as extras.
				final Intent intent = new Intent(this, ServeEvaluation.class);
				intent.putExtra("id", orderItem.getId());
				intent.putExtra("mid", orderItem.getMid());
				startActivity(intent);
				break;
		}
	}
}
