/*
 * Binds each MyOrderFormItemBean to an order row: shop picture, merchant name, service name,
 * creation time and amount. The picture URL is built from imgurl and the order image. The service
 * name is looked up in the services preferences under the order's service id. The helper formats
 * the time and the money.
 */
package com.pelvavan.adapter.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.pelvavan.R;
import com.pelvavan.bean.MyOrderFormItemBean;
import com.pelvavan.utils.AppHelper;

import java.util.List;

/**
 * Order rows of the order list: shop picture and name, service name, order time and amount. The
 * service name is the first field stored under the order's service id in the "services" prefs.
 */
public class OrderAdapter extends BaseAdapter {

	private List<MyOrderFormItemBean> orders;
	private Context context;
	private SharedPreferences servicesPrefs;
	private String imgurl;
	private ImageLoader imageLoader;
	private AppHelper appUtils;

	public OrderAdapter(List<MyOrderFormItemBean> orders, Context context, SharedPreferences servicesPrefs, String imgurl,
			RequestQueue requestQueue, ImageLoader imageLoader, AppHelper appUtils) {
		this.orders = orders;
		this.context = context;
		this.servicesPrefs = servicesPrefs;
		// Base passed to buildImageUrl for every picture; it is given by the caller, not read from
		// the helper.
		this.imgurl = imgurl;
		this.imageLoader = imageLoader;
		this.appUtils = appUtils;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order, null);
			holder.image = (NetworkImageView) convertView.findViewById(R.id.iv_shopimg);
			holder.shopName = (TextView) convertView.findViewById(R.id.tv_shopname);
			holder.service = (TextView) convertView.findViewById(R.id.tv_service);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.money = (TextView) convertView.findViewById(R.id.tv_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyOrderFormItemBean order = orders.get(position);
		holder.shopName.setText(order.getMerchant_name());
		// Only the text before the first comma of the stored value is shown. Example:
		// "Cleaning,12" shows "Cleaning". An absent id reads "", whose split gives one empty
		// element, so the row shows nothing instead of failing.
		holder.service.setText(servicesPrefs.getString(order.getsId(), "").split(",")[0]);
		// The helper formats create_time with the yyyy-MM-dd HH:mm pattern.
		holder.time.setText(appUtils.formatTimestamp(order.getCreate_time(), "yyyy-MM-dd HH:mm"));
		// The amount gets the yuan sign in front and is formatted by formatPrice with a null first
		// argument.
		holder.money.setText("￥" + appUtils.formatPrice(null, order.getMoney()));
		String url = appUtils.buildImageUrl(imgurl, "", order.getImage(), "1");
		holder.image.setImageUrl(url, imageLoader);
		return convertView;
	}

	class ViewHolder {
		NetworkImageView image;
		TextView shopName;
		TextView service;
		TextView time;
		TextView money;
	}

}
