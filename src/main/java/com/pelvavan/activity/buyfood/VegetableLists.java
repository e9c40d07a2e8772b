package com.pelvavan.activity.buyfood;

import android.app.Activity;
import android.content.Context;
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
import com.custom.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvavan.R;
import com.pelvavan.adapter.GoodsListAdapter;
import com.pelvavan.bean.GoodsItemBean;
import com.pelvavan.bean.OrderDishNewTypeBean;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.ImageCache;
import com.pelvavan.utils.RequestQueueHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 买菜页面：左侧商品分类，右侧商品列表
 */
public class VegetableLists extends Activity implements View.OnClickListener {

	private LinearLayout backLayout;// 返回上一页
	String[] serviceIdArray;// 配送商家的服务ID
	String selectedServiceId;// 当前服务ID
	SharedPreferences goodsPrefs;// 购物车商品
	SharedPreferences.Editor goodsPrefsEditor;
	SharedPreferences pricePrefs;// 购物车总价
	SharedPreferences.Editor totalPriceEditor;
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
	boolean isRefreshing;// 下一页替换列表
	boolean shouldReload = true;// 下一页重建adapter
	ImageLoader imageLoader;
	String userId;// 图片地址
	PullToRefreshListView goodsListView;
	ListView goodsListInner;
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vegetablelists);
		appHelper = AppHelper.getInstance(this);
		loadingDialog = LoadingDialog.createDialog(this);
		requestQueue = RequestQueueHolder.getQueue(this);
		imageLoader = new ImageLoader(requestQueue, ImageCache.getInstance(this));
		userId = appHelper.getFileUrl();
		goodsPrefs = getSharedPreferences("buyfood_goods", MODE_PRIVATE);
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
		loadCart();
	}

	/**
	 * 获取购物车
	 */
	private void loadCart() {
	}

	/**
	 * 获取商品分类
	 */
	void reloadData(String serviceId) {
	}

	/**
	 * 获取该分类的商品列表
	 */
	void getData(String typeId, String serviceId) {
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_vegetable_type, null);
			}
			TextView typeText = (TextView) convertView.findViewById(R.id.tv_type);
			typeText.setText(types.get(position).getName());
			return convertView;
		}
	}
}
