/*
 * Lists goods with add and reduce controls, keeping the cart in SharedPreferences. Each row's
 * count comes from cartPrefs, where an item's id maps to a comma-joined entry whose first field is
 * the quantity; a missing entry shows 0. The package-visible fields are the shared state that the
 * listeners it creates (AddGoodsListener, CartDecrementListener and NoOpClickListener) read and
 * update. That state is the cart counter and total-price views, the discount hint, the
 * running-total preferences, their editors and minAmount.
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

public class GoodsListAdapter extends BaseAdapter {
	private Context context;
	private List<GoodsItemBean> goods;
	private ImageLoader imageLoader;
	private String baseUrl;
	/**
	 * The editor the listeners use to save cart entries keyed by goods id; getView reads those
	 * entries back through cartPrefs.
	 */
	SharedPreferences.Editor goodsEditor;
	SharedPreferences.Editor totalPriceEditor;
	TextView totalPriceView;
	TextView discountHintView;
	private SharedPreferences cartPrefs;
	/**
	 * Holds the running cart total under the key "totleprice", which AddGoodsListener reads and
	 * rewrites.
	 */
	SharedPreferences totalPricePrefs;
	TextView cartCountView;
	String unit;
	/**
	 * AddGoodsListener hides discountHintView once the total is at or above this amount.
	 */
	float minAmount;
	AppHelper appUtils;

	public GoodsListAdapter(Context context, List<GoodsItemBean> goods, ImageLoader imageLoader, String url, SharedPreferences.Editor goodsEditor, SharedPreferences.Editor totalPriceEditor, SharedPreferences cartPrefs, SharedPreferences totalPricePrefs, TextView totalPrice, TextView discountHintView, TextView cartCountView, String unit, float minAmount, AppHelper appUtils) {
		this.context = context;
		this.goods = goods;
		this.imageLoader = imageLoader;
		this.baseUrl = url;
		this.goodsEditor = goodsEditor;
		this.totalPriceEditor = totalPriceEditor;
		this.totalPriceView = totalPrice;
		this.discountHintView = discountHintView;
		this.cartPrefs = cartPrefs;
		this.totalPricePrefs = totalPricePrefs;
		this.cartCountView = cartCountView;
		this.unit = unit;
		this.minAmount = minAmount;
		this.appUtils = appUtils;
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
		GoodsViewHolder holder;
		if (convertView == null) {
			holder = new GoodsViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_goods3, null);
			holder.image = (NetworkImageView) convertView.findViewById(R.id.iv_goods);
			holder.name = (TextView) convertView.findViewById(R.id.tv_goodsname);
			holder.num = (TextView) convertView.findViewById(R.id.tv_goodsnum);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.addButton = (LinearLayout) convertView.findViewById(R.id.ll_add);
			holder.reduceButton = (LinearLayout) convertView.findViewById(R.id.ll_reduce);
			holder.numLayout = (LinearLayout) convertView.findViewById(R.id.ll_goodsnum);
			holder.lastNumber = (TextView) convertView.findViewById(R.id.tv_lastnumber);

			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}

		GoodsItemBean item = goods.get(position);
		final String id = item.getId();

		String goodsInfoStr = cartPrefs.getString(id, "");
		// The count is reset to 0 first, so a recycled row never shows another item's count when
		// this item has no cart entry.
		holder.num.setText("0");
		if (goodsInfoStr != null && !"".equals(goodsInfoStr)) {
			String[] goodsInfoArray = goodsInfoStr.split(",");
			// Only the quantity field is used here. For example, "3,Milk,2.5,a.jpg,box" shows 3.
			holder.num.setText(goodsInfoArray[0]);
		}
		final String name = item.getName();

		holder.name.setText(name);
		final String price = item.getPrice();
		final String lastNumber = item.getInventory();
		final String sku = item.getSku();
		holder.lastNumber.setText("库存" + lastNumber + sku);
		holder.price.setText("￥" + price + "/" + sku);
		// Only the first image is taken; an empty image array throws
		// ArrayIndexOutOfBoundsException here.
		final String image = item.getImage()[0];
		if (image != null && !"".equals(image)) {
			String url = appUtils.buildImageUrl(baseUrl, "", image, "2");
			holder.image.setImageUrl(url, imageLoader);
		}
		// Listeners are recreated on each bind so they capture this item's stock, price, id and
		// sku, and the holder of the view now showing it.
		holder.addButton.setOnClickListener(new AddGoodsListener(this, holder, lastNumber, price, id, name, image, sku));
		holder.reduceButton.setOnClickListener(new CartDecrementListener(this, holder, price, id, name, image, sku));
		holder.numLayout.setOnClickListener(new NoOpClickListener(this));
		return convertView;
	}

	class GoodsViewHolder {
		NetworkImageView image;
		TextView name;
		TextView price;
		TextView num;
		TextView lastNumber;
		LinearLayout addButton;
		LinearLayout reduceButton;
		LinearLayout numLayout;
	}
}
