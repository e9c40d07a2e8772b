/*
 * Shows one merchant: address, phone, picture, opening hours, a goods list backed by a
 * per-merchant cart kept in SharedPreferences, and comments with a full-screen photo pager.
 * onCreate takes the merchant id, name and optional hours from the Intent, opens the two
 * preference files named after the merchant id, draws the stored cart with showCart and then calls
 * loadShopInfo. onResponse fills the views, chooses the reservation, bill and goods services, and
 * hands the cart preferences to GoodsCartAdapter. Submitting passes the cart to
 * SubmitPaymentDetail, and a returned result code 11 clears both files, redraws the totals and
 * refreshes the goods rows.
 */
package com.pelvavan.activity.homepage.food;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.custom.LoadingDialog;
import com.pelvavan.R;
import com.pelvavan.activity.homepage.OrderOnline;
import com.pelvavan.activity.homepage.PayTheBill;
import com.pelvavan.activity.homepage.SubmitPaymentDetail;
import com.pelvavan.adapter.CommentAdapter;
import com.pelvavan.adapter.GoodsCartAdapter;
import com.pelvavan.adapter.ImagePagerAdapter;
import com.pelvavan.bean.CommentBean;
import com.pelvavan.bean.GoodsItemBean;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.ImageCache;
import com.pelvavan.utils.LogUtils;
import com.pelvavan.utils.RequestQueueHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家详情页面：商家信息、营业时间、商品（本地购物车）、评价
 */
public class ShopInfo extends Activity implements View.OnClickListener, Handler.Callback, Response.Listener<String>,
		Response.ErrorListener {

	private LinearLayout backLayout;// 返回上一页
	private TextView shopNameText;// 商家名字
	private String shopId;// 商家ID
	private String shopName;
	private String openTime;// 营业开始时间 HHmm
	private String closeTime;// 营业结束时间 HHmm
	/**
	 * Set in onResponse to the last service id that is neither reservation nor bill; sent as "sId"
	 * when the cart is submitted.
	 */
	private String serviceId;// 商品的服务ID
	private AppHelper appHelper;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	private LoadingDialog loadingDialog;
	/**
	 * cartPrefs maps a goods id to a comma string whose first field is the quantity, and
	 * totalPrefs holds one float under "totleprice". Both file names include the shop id, so each
	 * merchant keeps its own cart across visits.
	 */
	private SharedPreferences cartPrefs, totalPrefs;// 购物车 id -> "数量,名字,价格,图片,sku"；总价 totleprice
	private TextView timeText, addressText, phoneText, orderOnlineText, payBillText, countText, totalText;
	private NetworkImageView shopImage;
	private View goodsLayout, cartLayout;
	private ListView goodsList, commentList;
	private ViewPager photoPager;// 评价图片
	private GoodsCartAdapter goodsAdapter;
	/**
	 * Set in onResponse; handleMessage reads it by comment position, so it must be filled before
	 * any comment photo is tapped.
	 */
	private List<CommentBean> comments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopinfo);
		Intent intent = getIntent();
		shopId = intent.getStringExtra("mid");
		shopName = intent.getStringExtra("name");
		// oTime and cTime are null when the caller does not pass them; onResponse then takes them
		// from the reply.
		openTime = intent.getStringExtra("oTime");
		closeTime = intent.getStringExtra("cTime");
		appHelper = AppHelper.getInstance(this);
		requestQueue = RequestQueueHolder.getQueue(this);
		imageLoader = new ImageLoader(requestQueue, ImageCache.getInstance(this));
		loadingDialog = LoadingDialog.createDialog(this);
		// Each file name is a fixed prefix plus shopId, which keeps carts of different merchants
		// apart.
		cartPrefs = getSharedPreferences("shop_goods" + shopId, MODE_PRIVATE);
		totalPrefs = getSharedPreferences("shop_price" + shopId, MODE_PRIVATE);
		backLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		backLayout.setOnClickListener(this);
		shopNameText = (TextView) findViewById(R.id.tv_shopname);
		shopNameText.setText(shopName);
		shopImage = (NetworkImageView) findViewById(R.id.iv_shopimg);
		timeText = (TextView) findViewById(R.id.tv_time);
		addressText = (TextView) findViewById(R.id.tv_address);
		phoneText = (TextView) findViewById(R.id.tv_phone);
		orderOnlineText = (TextView) findViewById(R.id.tv_orderonline);
		payBillText = (TextView) findViewById(R.id.tv_paythebill);
		goodsLayout = findViewById(R.id.ll_goods);
		cartLayout = findViewById(R.id.ll_cart);
		goodsList = (ListView) findViewById(R.id.lv_goods);
		commentList = (ListView) findViewById(R.id.lv_comments);
		countText = (TextView) findViewById(R.id.tv_count);
		totalText = (TextView) findViewById(R.id.tv_totalprice);
		photoPager = (ViewPager) findViewById(R.id.vp_photos);
		// These five views share onClick; pager photos also use onClick and fall into its default
		// branch.
		int[] clickIds = {R.id.tv_orderonline, R.id.tv_paythebill, R.id.tv_goods, R.id.tv_comments, R.id.tv_submit};
		for (int id : clickIds) {
			findViewById(id).setOnClickListener(this);
		}
		// Runs before the network reply, so a cart saved on an earlier visit shows at once; it
		// depends on countText and totalText being looked up above.
		showCart();
		loadShopInfo();
	}

	/**
	 * 获取商家详情
	 */
	private void loadShopInfo() {
		String url = appHelper.getEntry() + "/merchant/info?channel=" + "YOUR_CHANNEL_ID" + "&mid=" + shopId;
		LogUtils.logVerbose("商家详情url = " + url);
		loadingDialog.show();
		requestQueue.add(new StringRequest(url, this, this));
	}

	@Override
	public void onResponse(String response) {
		LogUtils.logVerbose("商家详情response = " + response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject info = jsonObject.getJSONObject("info");
			if ("0".equals(info.getString("result"))) {
				JSONObject data = jsonObject.getJSONObject("data");
				// 从活动页进入时没有营业时间
				if (openTime == null) {
					openTime = data.getString("open_time");
					closeTime = data.getString("close_time");
				}
				// Times are split as HHmm. Example: openTime "0830" and closeTime "2200" give
				// "营业时间：08:30-22:00".
				timeText.setText("营业时间：" + openTime.substring(0, 2) + ":" + openTime.substring(2) + "-"
						+ closeTime.substring(0, 2) + ":" + closeTime.substring(2));
				addressText.setText("地址：" + data.getString("address"));
				phoneText.setText("电话：" + data.getString("phone"));
				// buildImageUrl combines the file server base with the image name; the
				// NetworkImageView loads it through the shared imageLoader.
				shopImage.setImageUrl(appHelper.buildImageUrl(appHelper.getFileUrl(), "", data.getString("image"), "1"), imageLoader);
				// 服务类型：R 预定，P 买单，其他为商品
				String mode = null;
				// "service" is a comma list of ids, each mapped to a type by
				// appHelper.getServiceValue. Example: for "3,7,9" where 3 maps to "r" and 7 to
				// "p", both buttons appear, and serviceId becomes "9" with mode set to its type.
				// If several ids have other types, the last one wins.
				for (String id : data.getString("service").split(",")) {
					String type = appHelper.getServiceValue(id, this);
					if ("r".equals(type)) {
						orderOnlineText.setVisibility(View.VISIBLE);
					} else if ("p".equals(type)) {
						payBillText.setVisibility(View.VISIBLE);
					} else {
						serviceId = id;
						mode = type;
					}
				}
				List<GoodsItemBean> goods = JSON.parseArray(data.getString("goods"), GoodsItemBean.class);
				// The cart bar is hidden when the merchant has no goods.
				cartLayout.setVisibility(goods.isEmpty() ? View.GONE : View.VISIBLE);
				// The adapter receives editors and readers for both preference files plus the
				// total, limit and count views, so it can change the cart and the totals itself.
				// mode is the goods service type chosen above, and optString gives "" when "stock"
				// is absent.
				goodsAdapter = new GoodsCartAdapter(this, goods, imageLoader, appHelper.getFileUrl(), cartPrefs.edit(),
						totalPrefs.edit(), cartPrefs, totalPrefs, totalText, (TextView) findViewById(R.id.tv_limit), countText,
						mode, 0F, data.optString("stock"), appHelper);
				goodsList.setAdapter(goodsAdapter);
				// Kept in a field because the Handler given to CommentAdapter calls back into
				// handleMessage with a position in this list.
				comments = JSON.parseArray(data.getString("comments"), CommentBean.class);
				commentList.setAdapter(new CommentAdapter(comments, this, imageLoader, requestQueue, appHelper.getFileUrl(),
						new Handler(this), appHelper));
			} else {
				appHelper.handleResponseCode(info.getString("result"), info.getString("msg"), this);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Dismissed after every outcome, parse failures included.
		loadingDialog.dismiss();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		appHelper.showVolleyError(error);
		loadingDialog.dismiss();
	}

	/**
	 * 购物车的件数和总价
	 */
	private void showCart() {
		// Sums the quantity field of every cart entry. Example: "2,Tea,5.0,a.jpg,s1" and
		// "1,Cake,8.0,b.jpg,s2" give 3. The total is not recomputed from prices; it is read from
		// totalPrefs.
		int count = 0;
		for (Object value : cartPrefs.getAll().values()) {
			count += Integer.parseInt(((String) value).split(",")[0]);
		}
		countText.setText("" + count);
		// A missing total defaults to 0, so an empty cart shows the formatted price of 0.
		totalText.setText(appHelper.formatPrice((double) totalPrefs.getFloat("totleprice", 0F), null));
	}

	/**
	 * 点击评价图片（what 0，arg1 为评价位置）：大图浏览
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// Builds one NetworkImageView for each image of the tapped comment. Each view is
		// clickable, and a click reaches onClick's default branch, which hides the pager again.
		List<NetworkImageView> photos = new ArrayList<NetworkImageView>();
		for (String image : comments.get(msg.arg1).getImage()) {
			NetworkImageView photo = new NetworkImageView(this);
			photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
			photo.setImageUrl(appHelper.buildImageUrl(appHelper.getFileUrl(), "", image, "1"), imageLoader);
			photo.setOnClickListener(this);
			photos.add(photo);
		}
		photoPager.setAdapter(new ImagePagerAdapter(photos));
		photoPager.setVisibility(View.VISIBLE);
		// Returns true to mark the message handled; msg.what is not checked.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 订单已提交，清空购物车
		if (resultCode == 11) {
			cartPrefs.edit().clear().commit();
			totalPrefs.edit().clear().commit();
			showCart();
			// Makes the goods rows reread the emptied cart. goodsAdapter is set only after a
			// successful reply.
			goodsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ll_backpage:
			finish();
			break;
		case R.id.tv_goods:
			goodsLayout.setVisibility(View.VISIBLE);
			commentList.setVisibility(View.GONE);
			break;
		case R.id.tv_comments:
			goodsLayout.setVisibility(View.GONE);
			commentList.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_orderonline:
			intent = new Intent(this, OrderOnline.class);
			intent.putExtra("mid", shopId);
			intent.putExtra("shopname", shopName);
			intent.putExtra("oTime", openTime);
			intent.putExtra("cTime", closeTime);
			// isWithinTimeRange receives the HHmm strings, and its boolean is passed as
			// analyBusinessTime.
			intent.putExtra("analyBusinessTime", appHelper.isWithinTimeRange(openTime, closeTime));
			startActivity(intent);
			break;
		case R.id.tv_paythebill:
			intent = new Intent(this, PayTheBill.class);
			intent.putExtra("mid", shopId);
			intent.putExtra("name", shopName);
			startActivity(intent);
			break;
		case R.id.tv_submit:
			// Two parallel lists filled in the same iteration: ids.get(i) is a goods id and
			// content.get(i) its "quantity,..." string.
			ArrayList<String> ids = new ArrayList<String>();
			ArrayList<String> content = new ArrayList<String>();
			for (Map.Entry<String, ?> entry : cartPrefs.getAll().entrySet()) {
				ids.add(entry.getKey());
				content.add((String) entry.getValue());
			}
			intent = new Intent(this, SubmitPaymentDetail.class);
			intent.putExtra("mid", shopId);
			intent.putExtra("name", shopName);
			intent.putExtra("sId", serviceId);
			intent.putExtra("oTime", openTime);
			intent.putExtra("cTime", closeTime);
			// The raw float total is passed, not the formatted text.
			intent.putExtra("totalMoney", totalPrefs.getFloat("totleprice", 0F));
			intent.putStringArrayListExtra("ids", ids);
			intent.putStringArrayListExtra("content", content);
			// Request code 0; onActivityResult checks only resultCode.
			startActivityForResult(intent, 0);
			break;
		default:// 大图
			// Reached by taps on the pager photos created in handleMessage.
			photoPager.setVisibility(View.GONE);
			break;
		}
	}
}
