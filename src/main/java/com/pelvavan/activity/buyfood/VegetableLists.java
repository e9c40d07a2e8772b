/*
 * Drives the grocery page for one delivery merchant. The merchant comes from the first element of
 * the JSON array in the "data" extra, which gives its mid, a comma-separated service list and the
 * free-delivery threshold. Services are shown as four-column grids, one per row of four. Tapping a
 * service runs reloadData to fetch its categories. Tapping a category goes through onRefresh to
 * getData for page 1, and scrolling to the bottom fetches further pages. Responses go to listener
 * classes that get this activity, and the isRefreshing, shouldReload and page fields are set here
 * for them. The local cart lives in the "buyfood_goods" preferences; it is uploaded before the
 * cart screen opens and cleared before each server cart fetch.
 */
package com.pelvavan.activity.buyfood;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.custom.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvavan.R;
import com.pelvavan.activity.homepage.OrderParams;
import com.pelvavan.adapter.FoodTypeAdapter;
import com.pelvavan.adapter.GoodsListAdapter;
import com.pelvavan.bean.GoodsItemBean;
import com.pelvavan.bean.OrderDishNewTypeBean;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.ImageCache;
import com.pelvavan.utils.RequestQueueHolder;
import com.pelvavan.utils.StaticData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 买菜页面：左侧商品分类，右侧商品列表
 */
public class VegetableLists extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * Used both as the nums parameter and in onScroll's full-page check, so both stay in step.
	 */
	private static final int PAGE_SIZE = 10;// 每页商品数

	private LinearLayout backLayout;// 返回上一页
	String[] serviceIdArray;// 配送商家的服务ID
	String selectedServiceId;// 当前服务ID
	SharedPreferences goodsPrefs;// 购物车商品
	SharedPreferences.Editor goodsPrefsEditor;
	SharedPreferences pricePrefs;// 购物车总价
	SharedPreferences.Editor totalPriceEditor;
	/**
	 * Parsed from order_money, which falls back to "0" when the merchant has no such key.
	 */
	float expressLimit;// 免配送费金额
	TextView expressMoneyText;// 配送费提示
	TextView totalNumText;// 购物车商品数
	TextView totalPriceText;// 购物车总价
	AppHelper appHelper;
	LoadingDialog loadingDialog;
	List<OrderDishNewTypeBean> orderTypeList;// 商品分类
	TypeAdapter typeAdapter;
	ListView typeListView;// 商品分类列表
	String selectedTypeId;// 当前分类ID
	String typeName;// 当前分类名称
	TextView goodsTypeText;
	GoodsListAdapter cartAdapter;
	List<GoodsItemBean> goodsList;// 商品列表
	/**
	 * Set true by reloadData and onRefresh; onScroll pages forward without touching it.
	 */
	boolean isRefreshing;// 下一页替换列表
	boolean shouldReload = true;// 下一页重建adapter
	ImageLoader imageLoader;
	String fileUrl;// 图片地址
	PullToRefreshListView goodsListView;
	ListView goodsListInner;
	private RequestQueue requestQueue;
	private String mid;// 配送商家ID
	/**
	 * Starts at 1, is reset to 1 by reloadData and onRefresh, and is raised only in onScroll.
	 */
	private int page = 1;// 商品页码
	/**
	 * One adapter per grid row; onItemClick finds the tapped row's index in this list with
	 * indexOf.
	 */
	private List<FoodTypeAdapter> serviceAdapters;// 服务，每页四个

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vegetablelists);
		appHelper = AppHelper.getInstance(this);
		loadingDialog = LoadingDialog.createDialog(this);
		requestQueue = RequestQueueHolder.getQueue(this);
		// Images go through the same request queue as the data requests.
		imageLoader = new ImageLoader(requestQueue, ImageCache.getInstance(this));
		fileUrl = appHelper.getFileUrl();
		goodsPrefs = getSharedPreferences("buyfood_goods", MODE_PRIVATE);
		// The editors are kept so loadCart can clear both preference files on each call.
		goodsPrefsEditor = goodsPrefs.edit();
		pricePrefs = getSharedPreferences("buyfood_price", MODE_PRIVATE);
		totalPriceEditor = pricePrefs.edit();
		goodsList = new ArrayList<GoodsItemBean>();
		backLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		backLayout.setOnClickListener(this);
		typeListView = (ListView) findViewById(R.id.lv_type);
		goodsTypeText = (TextView) findViewById(R.id.tv_goodstype);
		goodsListView = (PullToRefreshListView) findViewById(R.id.plv_goods);
		goodsListInner = goodsListView.getRefreshableView();
		expressMoneyText = (TextView) findViewById(R.id.tv_expressmoney);
		totalNumText = (TextView) findViewById(R.id.tv_totalnum);
		totalPriceText = (TextView) findViewById(R.id.tv_totalprice);
		findViewById(R.id.tv_cart).setOnClickListener(this);
		typeListView.setOnItemClickListener(this);
		goodsListView.setOnRefreshListener(this);
		goodsListInner.setOnScrollListener(this);
		// 配送商家：服务ID以逗号分隔，满order_money元免配送费express_money元
		try {
			// Only element 0 is used, so the extra must be a JSON array string with at least one
			// object.
			JSONObject merchant = new JSONArray(getIntent().getStringExtra("data")).getJSONObject(0);
			mid = merchant.getString("mid");
			// A service value of "3,5,7" gives {"3","5","7"}; the order of this array sets the
			// grid order and the index arithmetic in onItemClick.
			serviceIdArray = merchant.getString("service").split(",");
			expressLimit = Float.parseFloat(merchant.optString("order_money", "0"));
			expressMoneyText.setText("配送费" + merchant.optString("express_money", "0") + "元,满"
					+ merchant.optString("order_money", "0") + "元免配送费");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The first service is preselected. onCreate itself starts only the cart request and no
		// category request.
		selectedServiceId = serviceIdArray[0];
		showServices();
		loadCart();
	}

	/**
	 * 服务类型，每行（页）四个
	 */
	private void showServices() {
		SharedPreferences services = getSharedPreferences("services", MODE_PRIVATE);
		Map<String, Integer> icons = new HashMap<String, Integer>();
		Map<String, String> names = new HashMap<String, String>();
		for (String id : serviceIdArray) {
			// 值为"名称,ID,类型"
			names.put(id, services.getString(id, id + "," + id + ",C"));
			// Index 2 needs each stored value to have at least three comma-separated parts.
			String type = names.get(id).split(",")[2];
			// Types S, H, P and R each pick their own drawable; any other letter, including the C
			// fallback, gets ccc.
			icons.put(id, "S".equals(type) ? R.drawable.sss : "H".equals(type) ? R.drawable.hhh
					: "P".equals(type) ? R.drawable.ppp : "R".equals(type) ? R.drawable.rrr : R.drawable.ccc);
		}
		// Marks row 0 as the selected row in the shared static state until a grid tap changes it.
		StaticData.loadState = 0;
		serviceAdapters = new ArrayList<FoodTypeAdapter>();
		LinearLayout servicesLayout = (LinearLayout) findViewById(R.id.ll_services);
		int width = getResources().getDisplayMetrics().widthPixels;
		// Rows are ceil(n/4). With 6 services, row 0 holds indices 0 to 3 and row 1 holds 4 and 5.
		for (int group = 0; group * 4 < serviceIdArray.length; group++) {
			Map<String, String> items = new HashMap<String, String>();
			for (int i = group * 4; i < serviceIdArray.length && i < group * 4 + 4; i++) {
				// Keys are absolute indices as strings, so row 1 uses keys "4" and "5", not "0"
				// and "1".
				items.put(i + "", serviceIdArray[i]);
			}
			// The same serviceAdapters list goes to every adapter and is appended to after each
			// one is built, so it holds all rows once the loop ends.
			FoodTypeAdapter adapter = new FoodTypeAdapter(icons, names, items, group, this, width, serviceIdArray, 0, 0,
					serviceAdapters);
			serviceAdapters.add(adapter);
			GridView grid = new GridView(this);
			grid.setNumColumns(4);
			grid.setAdapter(adapter);
			// This activity also listens to the category list; onItemClick tells the two sources
			// apart by the parent view.
			grid.setOnItemClickListener(this);
			servicesLayout.addView(grid);
		}
	}

	/**
	 * 获取购物车：本地购物车清空后以服务器购物车为准
	 */
	private void loadCart() {
		// commit writes at once, so the local cart and its total are empty before the server cart
		// request is sent.
		goodsPrefsEditor.clear().commit();
		totalPriceEditor.clear().commit();
		expressMoneyText.setVisibility(View.VISIBLE);
		requestQueue.add(new StringRequest(OrderParams.url(appHelper, "/user/mycart", "&mid=" + mid),
				new CartTotalListener(this, 0), new ReloadErrorListener(this)));
	}

	/**
	 * 获取商品分类
	 */
	void reloadData(String serviceId) {
		// Resets the paging state so the category response and the goods fetch that follows start
		// again from page 1.
		shouldReload = true;
		isRefreshing = true;
		page = 1;
		loadingDialog.show();
		requestQueue.add(new StringRequest(OrderParams.url(appHelper, "/merchant/goodstype", "&mid=" + mid
				+ "&service_id=" + serviceId), new VegetableResponseListener(this, 0), new DismissErrorListener(this)));
	}

	/**
	 * 获取该分类的商品列表
	 */
	void getData(String typeId, String serviceId) {
		requestQueue.add(new StringRequest(OrderParams.url(appHelper, "/merchant/goods", "&type_id=" + typeId
				+ "&service_id=" + serviceId + "&page=" + page + "&nums=" + PAGE_SIZE),
				new VegetableResponseListener(this, 1), new DismissErrorListener(this)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_backpage:
			finish();
			break;
		case R.id.tv_cart:
			// 本地购物车"商品ID|数量"上传后打开购物车
			StringBuilder content = new StringBuilder();
			// Each value's first comma field is the quantity. Key "101" with value "2,..." adds
			// "101|2,", so every entry, including the last, ends with a comma.
			for (Map.Entry<String, ?> entry : goodsPrefs.getAll().entrySet()) {
				content.append(entry.getKey()).append("|").append(entry.getValue().toString().split(",")[0]).append(",");
			}
			// A POST with the shared order parameters plus mid and the encoded cart;
			// CartOpenListener handles the reply.
			requestQueue.add(new JsonObjectRequest(Method.POST, appHelper.getEntry() + "/user/addcart",
					OrderParams.json(appHelper, "mid", mid, "content", content.toString()),
					new CartOpenListener(this), new EmptyErrorListener(this)));
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == typeListView) {
			// Position indexes orderTypeList, so categories must have been loaded before the list
			// can be tapped.
			selectedTypeId = orderTypeList.get(position).getId();
			typeName = orderTypeList.get(position).getName();
			goodsTypeText.setText(typeName);
			// Forces an adapter rebuild, then reuses the pull-to-refresh path, which restarts at
			// page 1.
			shouldReload = true;
			onRefresh(goodsListView);
		} else {
			StaticData.loadState = serviceAdapters.indexOf(parent.getAdapter());
			for (FoodTypeAdapter adapter : serviceAdapters) {
				// Every row adapter is given the tapped column and redrawn, not just the row that
				// was tapped.
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetChanged();
			}
			// The absolute index is row * 4 + column. A tap on column 2 of row 1 selects
			// serviceIdArray[6].
			selectedServiceId = serviceIdArray[StaticData.loadState * 4 + position];
			reloadData(selectedServiceId);
		}
	}

	/**
	 * 下拉刷新：从第一页重新获取
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		isRefreshing = true;
		page = 1;
		getData(selectedTypeId, selectedServiceId);
	}

	/**
	 * 滑到底部且当前页已满时获取下一页
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fetches only when the last item is visible and the last page was full. On page 2, 20
		// goods load page 3, but 17 goods mean no more pages. Because page is raised before the
		// request, the size no longer equals page * PAGE_SIZE, so repeated scroll events send no
		// duplicate request while it is pending.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& goodsList.size() == page * PAGE_SIZE) {
			page++;
			getData(selectedTypeId, selectedServiceId);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * 从购物车返回（10，或重新加载过的12）时重新加载购物车和商品
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 is handled, and only with results 10 or 12; any other result leaves
		// the cart and list unchanged.
		if (requestCode == 0 && (resultCode == 10 || resultCode == 12)) {
			loadCart();
		}
	}

	/**
	 * 商品分类列表
	 */
	class TypeAdapter extends BaseAdapter {
		private Context context;
		private List<OrderDishNewTypeBean> types;

		TypeAdapter(Context context, List<OrderDishNewTypeBean> types) {
			this.context = context;
			this.types = types;
		}

		@Override
		public int getCount() {
			return types.size();
		}

		@Override
		public Object getItem(int position) {
			return types.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position; the category id is read from the bean in onItemClick.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: only a missing row is inflated, and the name is set on every
			// call.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_vegetable_type, null);
			}
			TextView typeText = (TextView) convertView.findViewById(R.id.tv_type);
			typeText.setText(types.get(position).getName());
			return convertView;
		}
	}
}
