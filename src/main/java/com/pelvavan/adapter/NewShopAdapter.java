/*
 * Binds NewShopItemBean rows to a layout with the shop's network picture, name and address. The
 * picture URL is built by the helper from its file URL and the shop image, then loaded through the
 * given ImageLoader.
 */
package com.pelvavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.pelvavan.R;
import com.pelvavan.bean.NewShopItemBean;
import com.pelvavan.utils.AppHelper;

import java.util.List;

/**
 * Newly opened shops: picture, name and address.
 */
public class NewShopAdapter extends BaseAdapter {

	private List<NewShopItemBean> shops;
	private Context context;
	private ImageLoader imageLoader;
	private AppHelper appUtils;

	public NewShopAdapter(List<NewShopItemBean> shops, Context context, ImageLoader imageLoader, AppHelper appUtils) {
		this.shops = shops;
		this.context = context;
		this.imageLoader = imageLoader;
		this.appUtils = appUtils;
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row is inflated and gets its views cached in a holder; a recycled row takes
		// the holder back from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_newshop, null);
			holder.image = (NetworkImageView) convertView.findViewById(R.id.iv_shopimg);
			holder.name = (TextView) convertView.findViewById(R.id.tv_shopname);
			holder.address = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewShopItemBean shop = shops.get(position);
		holder.name.setText(shop.getName());
		// The address is shown after the "地址：" label.
		holder.address.setText("地址：" + shop.getAddress());
		String url = appUtils.buildImageUrl(appUtils.getFileUrl(), "", shop.getImage(), "1");
		// The URL is set on every bind, so a recycled cell switches to its new shop's picture.
		holder.image.setImageUrl(url, imageLoader);
		return convertView;
	}

	class ViewHolder {
		NetworkImageView image;
		TextView name;
		TextView address;
	}

}
