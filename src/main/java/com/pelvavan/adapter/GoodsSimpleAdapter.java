/*
 * Binds goods to plain rows, each showing name, price per sku, image and the quantity read from
 * the cart preferences, with the stock label hidden. On each bind, the add and reduce buttons get
 * new SimpleAddClickListener and SimpleRemoveClickListener instances. These change the cart entry
 * keyed by item id, the running total stored as "totleprice", and the shared total, limit and
 * count views held in this adapter's package-visible fields.
 */
package com.pelvavan.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.pelvavan.R;
import com.pelvavan.bean.GoodsItemBean;
import com.pelvavan.utils.AppHelper;

import java.util.List;

public class GoodsSimpleAdapter extends BaseAdapter {

	private Context context;

	private List<GoodsItemBean> goods;

	private ImageLoader imageLoader;

	private String baseUrl;

	/**
	 * Writes per-item cart entries of the form "count,name,price,image,sku".
	 */
	SharedPreferences.Editor cartEditor;

	SharedPreferences.Editor totalEditor;

	TextView totalView;

	TextView limitView;

	private SharedPreferences cartPrefs;

	/**
	 * Read for the running total, defaulting to 0.0.
	 */
	SharedPreferences totalPrefs;

	/**
	 * Overall item count outside the list. It must hold integer text because listeners parse it.
	 */
	TextView countView;

	/**
	 * Reduce listeners show limitView again only when this equals "h".
	 */
	String mode;

	/**
	 * A total at or above this hides limitView on add.
	 */
	float limit;

	AppHelper utils;

	public GoodsSimpleAdapter(Context context, List<GoodsItemBean> goods,
			ImageLoader imageLoader, String baseUrl,
			SharedPreferences.Editor cartEditor,
			SharedPreferences.Editor totalEditor, SharedPreferences cartPrefs,
			SharedPreferences totalPrefs, TextView totalView,
			TextView limitView, TextView countView, String mode, float limit,
			AppHelper utils) {
		super();
		this.context = context;
		this.goods = goods;
		this.imageLoader = imageLoader;
		this.baseUrl = baseUrl;
		this.cartEditor = cartEditor;
		this.totalEditor = totalEditor;
		this.totalView = totalView;
		this.limitView = limitView;
		this.cartPrefs = cartPrefs;
		this.totalPrefs = totalPrefs;
		this.countView = countView;
		this.mode = mode;
		this.limit = limit;
		this.utils = utils;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_goods3, null);
			viewHolder.imageView = (NetworkImageView) convertView
					.findViewById(R.id.iv_goods);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.tv_goodsname);
			viewHolder.countView = (TextView) convertView
					.findViewById(R.id.tv_goodsnum);
			viewHolder.priceView = (TextView) convertView
					.findViewById(R.id.tv_price);
			viewHolder.addButton = (LinearLayout) convertView
					.findViewById(R.id.ll_add);
			viewHolder.reduceButton = (LinearLayout) convertView
					.findViewById(R.id.ll_reduce);
			viewHolder.countLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_goodsnum);
			viewHolder.lastNumberView = (TextView) convertView
					.findViewById(R.id.tv_lastnumber);
			// Hidden once at inflation; getView never changes its visibility afterwards.
			viewHolder.lastNumberView.setVisibility(View.INVISIBLE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		GoodsItemBean goodsItemBean = goods.get(position);
		final String id = goodsItemBean.getId();
		String cartinfo = cartPrefs.getString(id, "");
		// Reset to "0" so a recycled row does not keep the previous item's count when this item
		// has no cart entry.
		viewHolder.countView.setText("0");
		if ((cartinfo != null) && !("".equals(cartinfo))) { // 购物车中有此项商品
			String[] cartstringarr = cartinfo.split(",");
			// Field 0 of the stored entry is the count.
			viewHolder.countView.setText(cartstringarr[0]);
		}
		final String name = goodsItemBean.getName();
		viewHolder.nameView.setText(name);
		// 价格
		final String price = goodsItemBean.getPrice();
		final String sku = goodsItemBean.getSku();
		viewHolder.priceView.setText("￥" + price + "/" + sku);
		// 图片
		final String image = goodsItemBean.getImage()[0];
		if ((image != null) && (!("".equals(image)))) {
			String url = utils.buildImageUrl(baseUrl, "", image, "2");
			viewHolder.imageView.setImageUrl(url, imageLoader);
		}
		// Fresh listeners per bind capture this item's values, because the holder is shared with
		// whatever item the row showed before.
		viewHolder.addButton.setOnClickListener(new SimpleAddClickListener(
				this, viewHolder, price, id, name, image, sku));
		viewHolder.reduceButton.setOnClickListener(new SimpleRemoveClickListener(
				this, viewHolder, price, id, name, image, sku));
		// Swallows taps on the count area.
		viewHolder.countLayout
				.setOnClickListener(new SimpleNoOpClickListener(this));
		return convertView;
	}

	/**
	 * Cached child views of one row, kept as its tag.
	 */
	class ViewHolder {
		NetworkImageView imageView;
		TextView nameView;
		TextView countView;
		TextView priceView;
		TextView lastNumberView;
		LinearLayout addButton;
		LinearLayout reduceButton;
		LinearLayout countLayout;
	}
}
