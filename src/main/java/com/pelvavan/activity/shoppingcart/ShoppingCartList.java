/*
 * Shows the user's shopping cart as one flat list of rows of four kinds: merchant name, process
 * name, goods line and settlement total. A signed request URL is built from the token, the app
 * version and a timestamp in seconds, then queued on the shared Volley queue; the response and
 * error listeners both receive this activity. The inner adapter reads the shared items list, and
 * goods and settlement rows point to related rows by their index in that list. The cart is fetched
 * again when a change flag is seen on resume, or when a matching activity result comes back.
 */
package com.pelvavan.activity.shoppingcart;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.pelvavan.R;
import com.pelvavan.bean.ShoppingcarMerchants;
import com.pelvavan.bean.ShoppingcartGoods;
import com.pelvavan.bean.ShoppingcartJiesuan;
import com.pelvavan.bean.ShoppingcartProcess;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.ImageCache;
import com.pelvavan.utils.LogUtils;
import com.pelvavan.utils.Md5Util;
import com.pelvavan.utils.RequestQueueHolder;
import com.pelvavan.utils.StaticData;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartList extends Activity implements View.OnClickListener {

	private LinearLayout backLayout;// 返回
	ListView listView;
	ShoppingCartAdapter adapter;
	AppHelper apiHelper;

	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	private SharedPreferences prefs;
	
	String merchantId;
	/**
	 * Result code sent back on the back press; it starts at 10, and onResume sets it to 12 after
	 * reloading a changed cart.
	 */
	private int resultCode = 10;

	/**
	 * Rows of all four kinds in display order. Goods and settlement rows refer to other rows by
	 * their index here, so those indices must stay valid while the adapter shows them.
	 */
	List<CartItem> items;

	boolean autoRefresh = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoppingcart_list);

		// Views, queue and helper must be set up before the URL is built, because buildCartUrl
		// reads apiHelper.
		initViews();

		String cartUrl = buildCartUrl();
		loadCart(cartUrl);
	}

	private void initViews() {
		requestQueue = RequestQueueHolder.getQueue(this);
		apiHelper = AppHelper.getInstance(this);

		imageLoader = new ImageLoader(requestQueue, ImageCache.getInstance(this));
		// Preferences file that maps a process id to a comma-separated string; process rows show
		// only its first part.
		prefs = getSharedPreferences("services", MODE_PRIVATE);

		// 添加返回键监听
		backLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		backLayout.setOnClickListener(this);

		items = new ArrayList<CartItem>();
		adapter = new ShoppingCartAdapter();
		listView = (ListView) findViewById(R.id.lv_spc);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_backpage:
			// Hands the merchant id back under "mid", together with the current resultCode (10 or
			// 12), to the activity that started this one.
			Intent intent = new Intent();
			intent.putExtra("mid", merchantId);
			setResult(resultCode, intent);
			ShoppingCartList.this.finish();
			break;

		default:
			break;
		}
	}

	private void loadCart(String url) {
		LogUtils.logVerbose("url:" + url);

		StringRequest cartRequest = new StringRequest(url,
				new CartListResponseListener(ShoppingCartList.this),
				new CartListErrorListener(ShoppingCartList.this));
		// The request runs asynchronously, and its outcome reaches the activity only through the
		// two listeners.
		requestQueue.add(cartRequest);

	}

	public String buildCartUrl() {
		// Seconds since the epoch; for example, 12345 ms becomes 12.
		long unixTime = System.currentTimeMillis() / 1000L;

		List<String> signParams = new ArrayList<String>();
		signParams.add("channel=" + "YOUR_CHANNEL_ID");
		signParams.add("token=" + apiHelper.getToken());
		signParams.add("app_ver=" + StaticData.appVersion);
		signParams.add("timestamp=" + unixTime);
		// The signature covers the same four parameters that are sent in the query below; sig
		// itself is not part of it.
		String mysig = apiHelper.joinSorted(signParams);

		// MD5 of the joined string with the secret appended, then trimmed and lowercased before it
		// is sent as sig.
		mysig = Md5Util.md5(mysig + "YOUR_SIGN_SECRET");
		mysig = mysig.trim().toLowerCase();
		StringBuffer url = new StringBuffer();
		url.append(apiHelper.getEntry()).append("/user/allmycart?channel=")
				.append("YOUR_CHANNEL_ID").append("&token=")
				.append(apiHelper.getToken()).append("&app_ver=")
				.append(StaticData.appVersion).append("&timestamp=").append(unixTime)
				.append("&sig=").append(mysig);
		return url.toString();
	}

	class ShoppingCartAdapter extends BaseAdapter {
		/**
		 * Returned types must stay within 0 to getViewTypeCount() - 1 for ListView recycling to
		 * work.
		 */
		private final int TYPE_MERCHANT = 0;
		private final int TYPE_PROCESS = 1;
		private final int TYPE_GOODS = 2;
		private final int TYPE_JIESUAN = 3;
		final ShoppingCartList cartList = ShoppingCartList.this;

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 4;
		}

		@Override
		public int getItemViewType(int position) {
			// Item codes 0, 1 and 2 map to the types with the same numbers; any other code,
			// including a negative one, becomes a settlement row.
			int ret = items.get(position).getItemViewType();
			if (ret == 0) {
				return TYPE_MERCHANT;
			} else if (1 == ret) {
				return TYPE_PROCESS;
			} else if (2 == ret) {
				return TYPE_GOODS;
			}
			return TYPE_JIESUAN;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			CartItem rowItem = (CartItem) getItem(position);
			NameHolder nameHolder = null;
			TypeHolder typeHolder = null;
			GoodsHolder goodsHolder = null;
			JiesuanHolder jiesuanHolder = null;
			// ListView only passes a convertView that was made for the same view type, so its tag
			// is the holder class that this branch casts to.
			final int type = getItemViewType(position);
			switch (type) {
			case TYPE_MERCHANT:
				if (convertView == null) {
					nameHolder = new NameHolder();
					convertView = LayoutInflater.from(ShoppingCartList.this)
							.inflate(R.layout.item_shoppingcart_name, null);
					nameHolder.nameView = (TextView) convertView
							.findViewById(R.id.tv_name);
					convertView.setTag(nameHolder);
				} else {
					nameHolder = (NameHolder) convertView.getTag();
				}
				ShoppingcarMerchants sm = (ShoppingcarMerchants) rowItem;
				nameHolder.nameView.setText(sm.getName());
				break;
			case TYPE_PROCESS:
				if (convertView == null) {
					typeHolder = new TypeHolder();
					convertView = LayoutInflater.from(ShoppingCartList.this)
							.inflate(R.layout.item_shoppingcart_type, null);
					typeHolder.typeView = (TextView) convertView
							.findViewById(R.id.tv_type);
					typeHolder.processLayout = (LinearLayout) convertView
							.findViewById(R.id.ll_process);
					convertView.setTag(typeHolder);
				} else {
					typeHolder = (TypeHolder) convertView.getTag();
				}
				ShoppingcartProcess sp = (ShoppingcartProcess) rowItem;
				// Looks up the process id in the services preferences and shows the text before
				// the first comma. A missing key gives the empty default, which split keeps as one
				// empty element, so the label is blank.
				typeHolder.typeView.setText(prefs
						.getString(sp.getsId(), "").split(",")[0]);

				break;
			case TYPE_GOODS:
				if (convertView == null) {
					goodsHolder = new GoodsHolder();
					convertView = LayoutInflater.from(ShoppingCartList.this)
							.inflate(R.layout.item_shopping_cart_content, null);
					goodsHolder.addLayout = (LinearLayout) convertView
							.findViewById(R.id.ll_add);
					goodsHolder.subtractLayout = (LinearLayout) convertView
							.findViewById(R.id.ll_subtract);
					goodsHolder.goodsNum = (TextView) convertView
							.findViewById(R.id.tv_goodsnum);
					goodsHolder.goodsName = (TextView) convertView
							.findViewById(R.id.tv_goodsname);
					goodsHolder.goodsImage = (NetworkImageView) convertView
							.findViewById(R.id.iv_goods);
					goodsHolder.goodsPrice = (TextView) convertView
							.findViewById(R.id.tv_price);
					goodsHolder.subtotalView = (TextView) convertView
							.findViewById(R.id.tv_xiaoji);
					convertView.setTag(goodsHolder);
				} else {
					goodsHolder = (GoodsHolder) convertView.getTag();
				}
				ShoppingcartGoods sg = (ShoppingcartGoods) rowItem;

				// Each goods row carries the list index of its settlement row (getPosition) and of
				// its merchant row (getIndex); an index pointing at a row of another kind fails
				// the cast here.
				ShoppingcartJiesuan settlement = (ShoppingcartJiesuan) items.get(sg
						.getPosition());
				ShoppingcarMerchants merchant = (ShoppingcarMerchants) items
						.get(sg.getIndex());

				String detailImage = sg.getImage();
				goodsHolder.goodsNum.setText("0");
				// Listeners are replaced on every bind, because a recycled row may have shown
				// other goods before.
				goodsHolder.addLayout
						.setOnClickListener(new GoodsIncreaseListener(
								ShoppingCartAdapter.this, goodsHolder, settlement,
								sg, merchant));
				goodsHolder.subtractLayout
						.setOnClickListener(new GoodsDecreaseListener(
								ShoppingCartAdapter.this, goodsHolder, settlement,
								sg, merchant));

				goodsHolder.goodsName.setText(sg.getName());
				goodsHolder.goodsPrice.setText(sg.getPrice() + "/"
						+ sg.getSku());
				goodsHolder.goodsNum.setText(sg.getNums());

				// Multiplication binds before string concatenation, so price "2.5" and count "3"
				// show as 小计：7.5元. A price or count that is not numeric throws
				// NumberFormatException.
				goodsHolder.subtotalView.setText(
						"小计："
								+ Float.parseFloat(sg.getPrice())
								* Integer.parseInt(sg.getNums()) + "元");

				// No image request is made when the image name is null or empty; a recycled row's
				// picture is cleared then.
				if (null != detailImage && !"".equals(detailImage)) {
					String url = apiHelper.buildImageUrl(
							apiHelper.getFileUrl(), "", detailImage, "1");
					goodsHolder.goodsImage.setImageUrl(url, imageLoader);
				} else {
					goodsHolder.goodsImage.setImageUrl(null, imageLoader);
				}

				break;
			case TYPE_JIESUAN:
				if (convertView == null) {
					jiesuanHolder = new JiesuanHolder();
					convertView = LayoutInflater.from(ShoppingCartList.this)
							.inflate(R.layout.item_shopping_cart_jiesuan, null);
					jiesuanHolder.totalView = (TextView) convertView
							.findViewById(R.id.tv_totalmoney);
					jiesuanHolder.tipView = (TextView) convertView
							.findViewById(R.id.tv_tishi);
					jiesuanHolder.submitView = (TextView) convertView
							.findViewById(R.id.tv_submit);
					convertView.setTag(jiesuanHolder);
				} else {
					jiesuanHolder = (JiesuanHolder) convertView.getTag();
				}
				ShoppingcartJiesuan sj = (ShoppingcartJiesuan) rowItem;
				// A settlement row finds its merchant through getMerposition, which is another
				// index into items.
				ShoppingcarMerchants settlementMerchant = (ShoppingcarMerchants) items.get(sj
						.getMerposition());

				jiesuanHolder.submitView
						.setOnClickListener(new CheckoutClickListener(
								ShoppingCartAdapter.this, sj, settlementMerchant));
				// The tip is cleared first because a recycled row may still hold another
				// merchant's fee text; it is filled in only when isAdd() is true for this
				// merchant.
				jiesuanHolder.tipView.setText("");
				if (settlementMerchant.isAdd()) {
					jiesuanHolder.tipView.setText("配送费"
							+ settlementMerchant.getExpress_money() + "元,满"
							+ settlementMerchant.getOrder_money() + "元免配送费");
				}
				jiesuanHolder.totalView.setText("总计："+sj.getTotalmoney()+"元");
				break;
			}
			return convertView;
		}

		class NameHolder {
			TextView nameView;
		}

		class TypeHolder {
			TextView typeView;
			LinearLayout processLayout;
		}

		class GoodsHolder {
			NetworkImageView goodsImage;
			TextView goodsName;
			TextView goodsNum;
			TextView goodsPrice;
			LinearLayout addLayout;
			LinearLayout subtractLayout;
			TextView subtotalView;
		}

		class JiesuanHolder {
			TextView tipView;
			TextView totalView;
			TextView submitView;
		}

	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when request code 88 comes back with result 10.
		if (requestCode == 88 & resultCode == 10) {
			String cartUrl = buildCartUrl();
			loadCart(cartUrl);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The static flag is cleared before the reload so that one change triggers one reload.
		// Items are emptied and the list is notified first, so stale rows are not shown while the
		// request runs.
		if (StaticData.cartChanged) {
			StaticData.cartChanged = false;
			items.clear();
			adapter.notifyDataSetChanged();
			String cartUrl = buildCartUrl();
			loadCart(cartUrl);
			resultCode = 12;
		}

	}


}
