/*
 * Confirms a shopping-cart order for one merchant and sends it. onCreate reads the goods,
 * merchant, total and service id from the launching intent, fills the form with the user's phone
 * and the current property address, shows the order and requests the balance. While canSubmit is
 * false the submit button does nothing. With account payment (payType 0) and a balance below the
 * total it shows an alert; otherwise it opens the pay password dialog. checkPayPassword,
 * submitOrder and payOrder are package-private steps: each shows the loading dialog and queues one
 * request whose result goes to its own listener.
 */
package com.pelvavan.activity.shoppingcart;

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
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.custom.LoadingDialog;
import com.pelvavan.R;
import com.pelvavan.activity.homepage.OrderParams;
import com.pelvavan.adapter.SubmitPaymentAdapter;
import com.pelvavan.bean.ShoppingcarMerchants;
import com.pelvavan.bean.ShoppingcartGoods;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.ImageCache;
import com.pelvavan.utils.Md5Util;
import com.pelvavan.utils.RequestQueueHolder;
import com.pelvavan.utils.StaticData;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车提交订单页面
 */
public class SubmitShoppingcart extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private LinearLayout backLayout;// 返回
	private TextView shopNameView, expressMoneyView, totalMoneyView;
	private ListView goodsListView;
	private Button submitButton;// 提交订单
	private EditText nameEdit, phoneEdit, addressEdit, commentEdit;// 收货人、手机号、地址、备注
	private List<ShoppingcartGoods> goodsList;// 商品
	private ShoppingcarMerchants merchant;// 商家
	/**
	 * Sent as money, and as account_money or online_money depending on payType.
	 */
	private float totalMoney;// 总计，已含配送费
	private float expressMoney;// 总计中已含的配送费
	private String sId;// 服务id
	/**
	 * Set by onCheckedChanged: 0 only for the balance radio button, 1 for any other.
	 */
	int payType = 1;// 0.无需在线支付 1.支付宝
	int cardStatus;// 贷记卡状态
	/**
	 * Compared with totalMoney on submit when payType is 0. It starts at 0, so account payment is
	 * refused until the balance is set.
	 */
	float balance;// 余额
	/**
	 * Package-private and only read in this class; while false the submit button is ignored.
	 */
	boolean canSubmit = true;// 是否可以提交
	com.b.PayPasswordDialog payDialog;// 支付密码框
	/**
	 * The /user/checkpaypwd endpoint under the API entry, built once in onCreate.
	 */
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
		payDialog = new com.b.PayPasswordDialog(this, new PayCallbackListener(this));
		backLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		backLayout.setOnClickListener(this);
		shopNameView = (TextView) findViewById(R.id.tv_shopname);
		goodsListView = (ListView) findViewById(R.id.lv_goods);
		expressMoneyView = (TextView) findViewById(R.id.tv_expressmoney);
		totalMoneyView = (TextView) findViewById(R.id.tv_totalmoney);
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.et_name);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		addressEdit = (EditText) findViewById(R.id.et_address);
		commentEdit = (EditText) findViewById(R.id.et_comment);
		// 默认为当前手机号和当前物业地址
		phoneEdit.setText(apiHelper.getPhone());
		// The address defaults to curZaddress in the mypropertis prefs, or to empty.
		addressEdit.setText(getSharedPreferences("mypropertis", MODE_PRIVATE).getString("curZaddress", ""));
		((RadioGroup) findViewById(R.id.rg_paytype)).setOnCheckedChangeListener(this);
		checkPayPassUrl = apiHelper.getEntry() + "/user/checkpaypwd";

		Intent intent = getIntent();
		// Unchecked cast of the serialized extra. goodsList and merchant must be present, because
		// showOrder and submitOrder dereference them.
		goodsList = (List<ShoppingcartGoods>) intent.getSerializableExtra("content");
		merchant = (ShoppingcarMerchants) intent.getSerializableExtra("merchant");
		// A missing totalMoney extra defaults to 0.
		totalMoney = intent.getFloatExtra("totalMoney", 0);
		sId = intent.getStringExtra("sId");
		// 键为"true"时总计中已含配送费，为"false"时不含
		expressMoney = intent.getFloatExtra("true", 0);
		// Runs after the extras are read, since showOrder uses goodsList, merchant and both
		// amounts.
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
		// The adapter gets the helper's file URL and an ImageLoader backed by this activity's
		// queue and the shared image cache.
		goodsListView.setAdapter(new SubmitPaymentAdapter(items, this, apiHelper.getFileUrl(), imageLoader, apiHelper));
		// Floats print in Java's float form, so 5.0f shows as "5.0元".
		expressMoneyView.setText("配送费：" + expressMoney + "元");
		totalMoneyView.setText("总计：" + totalMoney + "元");
	}

	/**
	 * 判断是否还有贷记卡
	 */
	private void loadDebitCard() {
		loadingDialog.show();
		requestQueue.add(new StringRequest(OrderParams.url(apiHelper, "/user/balance", ""),
				new DebitCardResponseListener(this), new SubmitDismissErrorListener(this)));
	}

	/**
	 * 验证支付密码
	 */
	void checkPayPassword(String url, String password) {
		loadingDialog.show();
		// Only the MD5 hash of the entered password is sent, under the key paypassword, as a JSON
		// POST.
		requestQueue.add(new JsonObjectRequest(Method.POST, url, OrderParams.json(apiHelper, "paypassword",
				Md5Util.md5(password)), new PasswordResponseListener(this), new SubmitErrorLogListener(this)));
	}

	/**
	 * 提交订单：content 为"商品ID|数量"，以逗号分隔
	 */
	void submitOrder() {
		StringBuilder content = new StringBuilder();
		for (ShoppingcartGoods goods : goodsList) {
			if (!"0".equals(goods.getNums())) {
				// Example: goods 12 with nums 2 and goods 15 with nums 1 give "12|2,15|1,",
				// trailing comma included. Goods with nums "0" are left out, as in showOrder.
				content.append(goods.getGoods_id()).append("|").append(goods.getNums()).append(",");
			}
		}
		// 下单后购物车重新加载
		StaticData.cartChanged = true;
		loadingDialog.show();
		// account_money and online_money split the total by payType. With payType 0 and totalMoney
		// 25.5, account_money is "25.5" and online_money is "0"; with payType 1 the two are
		// swapped. address_id is always "0", and the receiver fields are the trimmed form texts.
		requestQueue.add(new JsonObjectRequest(Method.POST, apiHelper.getEntry() + "/user/neworder",
				OrderParams.json(apiHelper, "zid", apiHelper.getZid(), "mid", merchant.getMid(), "service_id", sId,
						"money", totalMoney + "", "account_money", payType == 0 ? totalMoney + "" : "0",
						"online_money", payType == 0 ? "0" : totalMoney + "", "express_money", expressMoney + "",
						"content", content.toString(), "payment_type", payType + "", "address_id", "0",
						"name", nameEdit.getText().toString().trim(), "phone", phoneEdit.getText().toString().trim(),
						"address", addressEdit.getText().toString().trim(), "comment", commentEdit.getText().toString().trim()),
				new SubmitOrderResponseListener(this), new SubmitFailureListener(this)));
	}

	/**
	 * 支付订单（第二次下单）
	 */
	void payOrder(String orderId) {
		loadingDialog.show();
		// A StringRequest without a method is a GET; the order id goes into the query as order_id.
		requestQueue.add(new StringRequest(OrderParams.url(apiHelper, "/user/payorder", "&order_id=" + orderId),
				new PaymentResponseListener(this), new SubmitErrorListener(this)));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any id other than rb_balance, including -1 when the group is cleared, selects 1.
		payType = checkedId == R.id.rb_balance ? 0 : 1;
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
			// Example: with payType 0, balance 10 and totalMoney 25.5, the alert appears and no
			// password dialog opens. With payType 1 the balance is not checked at all.
			if (payType == 0 && balance < totalMoney) {
				new AlertDialog.Builder(this).setMessage("余额不足，请选择支付宝支付")
						.setPositiveButton("确定", new DialogClickListener(this)).show();
			} else {
				payDialog.show();
			}
			break;
		default:
			break;
		}
	}
}
