package com.pelvavan.activity.shoppingcart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.custom.LoadingDialog;
import com.pelvavan.R;
import com.pelvavan.adapter.SubmitPaymentAdapter;
import com.pelvavan.bean.ShoppingcarMerchants;
import com.pelvavan.bean.ShoppingcartGoods;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.ImageCache;
import com.pelvavan.utils.RequestQueueHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车提交订单页面
 */
public class SubmitShoppingcart extends Activity implements View.OnClickListener {

	private LinearLayout backLayout;// 返回
	private TextView shopNameView, expressMoneyView, totalMoneyView;
	private ListView goodsListView;
	private Button submitButton;// 提交订单
	private List<ShoppingcartGoods> goodsList;// 商品
	private ShoppingcarMerchants merchant;// 商家
	private float totalMoney;// 总计，已含配送费
	private float expressMoney;// 配送费
	private boolean expressAdded;// 是否加了配送费
	private String sId;// 服务id
	private int nums;// 商品数量
	int payType = 1;// 0.无需在线支付 1.支付宝
	int cardStatus;// 贷记卡状态
	float balance;// 余额
	boolean canSubmit = true;// 是否可以提交
	com.b.b_2 payDialog;// 支付密码框
	String checkPayPassUrl;
	RequestQueue requestQueue;
	Handler handler;
	AppHelper apiHelper;
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submitshoppingcart);
		apiHelper = AppHelper.getInstance(this);
		requestQueue = RequestQueueHolder.getQueue(this);
		loadingDialog = LoadingDialog.createDialog(this);
		handler = new SubmitShoppingcartHandler(this);
		payDialog = new com.b.b_2(this, new PayCallbackListener(this));
		backLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		backLayout.setOnClickListener(this);
		shopNameView = (TextView) findViewById(R.id.tv_shopname);
		goodsListView = (ListView) findViewById(R.id.lv_goods);
		expressMoneyView = (TextView) findViewById(R.id.tv_expressmoney);
		totalMoneyView = (TextView) findViewById(R.id.tv_totalmoney);
		submitButton = (Button) findViewById(R.id.btn_submit);

		Intent intent = getIntent();
		goodsList = (List<ShoppingcartGoods>) intent.getSerializableExtra("content");
		merchant = (ShoppingcarMerchants) intent.getSerializableExtra("merchant");
		totalMoney = intent.getFloatExtra("totalMoney", 0);
		sId = intent.getStringExtra("sId");
		nums = intent.getIntExtra("nums", 0);
		// 键为"true"时总计中已含配送费，为"false"时不含
		expressAdded = intent.hasExtra("true");
		expressMoney = intent.getFloatExtra(expressAdded + "", 0);
		showOrder();
		loadDebitCard();
	}

	/**
	 * 显示商家、商品和金额
	 */
	private void showOrder() {
		shopNameView.setText(merchant.getName());
		// 每项为"数量,名称,单价,图片,规格"，数量为0的商品不显示
		List<String> items = new ArrayList<String>();
		for (ShoppingcartGoods goods : goodsList) {
			if (!"0".equals(goods.getNums())) {
				items.add(goods.getNums() + "," + goods.getName() + "," + goods.getPrice() + ","
						+ goods.getImage() + "," + goods.getSku());
			}
		}
		ImageLoader imageLoader = new ImageLoader(requestQueue, ImageCache.getInstance(this));
		goodsListView.setAdapter(new SubmitPaymentAdapter(items, this, apiHelper.getFileUrl(), imageLoader, apiHelper));
		expressMoneyView.setText("配送费：" + (expressAdded ? expressMoney : 0f) + "元");
		totalMoneyView.setText("总计：" + totalMoney + "元");
	}

	/**
	 * 判断是否还有贷记卡
	 */
	private void loadDebitCard() {
	}

	/**
	 * 验证支付密码
	 */
	void checkPayPassword(String url, String password) {
	}

	/**
	 * 提交订单
	 */
	void submitOrder() {
	}

	/**
	 * 支付订单（第二次下单）
	 */
	void payOrder(String orderId) {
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
