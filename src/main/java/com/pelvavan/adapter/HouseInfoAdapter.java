/*
 * Adapts an array of GoodsBean into rows showing the item name in the address view, the price, and
 * an image loaded through the Volley ImageLoader from a URL built with the helper's file URL. A
 * present image fades in on every bind. A null, empty or literal "null" image name clears the view
 * instead.
 */
package com.pelvavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.pelvavan.R;
import com.pelvavan.bean.GoodsBean;
import com.pelvavan.utils.AppHelper;

public class HouseInfoAdapter extends BaseAdapter {
	private GoodsBean[] goods;
	private Context context;
	private ImageLoader imageLoader;
	private AppHelper utils;

	public HouseInfoAdapter(GoodsBean[] goodsbean, Context context,
			ImageLoader imageLoader, AppHelper utils) {
		super();
		this.goods = goodsbean;
		this.context = context;
		this.imageLoader = imageLoader;
		this.utils = utils;
	}

	@Override
	public int getCount() {
		// The array must not be null; the adapter keeps the reference it was given.
		return goods.length;
	}

	@Override
	public Object getItem(int position) {
		return goods[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Child views are looked up once per inflated row; recycled rows reuse the holder kept as
		// the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_houseinfo, null);
			viewHolder.addressView = (TextView) convertView
					.findViewById(R.id.tv_address);
			viewHolder.imageView = (NetworkImageView) convertView
					.findViewById(R.id.iv_shopimg);
			viewHolder.priceView = (TextView) convertView
					.findViewById(R.id.tv_money);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The name field fills the address view.
		viewHolder.addressView.setText(goods[position].getName());
		viewHolder.priceView.setText(goods[position].getPrice());
		// 图片
		String image = goods[position].getImage();
		boolean notEmpty = image != null;
		notEmpty &= !("".equals(image));
		// The text "null" is treated like a missing image.
		notEmpty &= !("null".equals(image));
		if (notEmpty) {
			String url = utils.buildImageUrl(utils.getFileUrl(), "", image, "1");
			viewHolder.imageView.setImageUrl(url, imageLoader);
			// Alpha goes from fully transparent to opaque over 700 ms and restarts on every bind,
			// recycled rows included.
			Animation anim = new AlphaAnimation(0.0f, 1.0f);
			anim.setDuration(700);
			viewHolder.imageView.startAnimation(anim);
		} else {
			// Clearing the URL keeps a recycled row from showing the previous picture.
			viewHolder.imageView.setImageUrl(null, imageLoader);
		}

		return convertView;
	}

	/**
	 * Cached child views of one row, kept as its tag.
	 */
	class ViewHolder {
		TextView addressView;
		TextView priceView;
		NetworkImageView imageView;
	}
}
