/*
 * Lists shops, each row showing the name, three ratings with trend icons, business hours, the
 * merchant_gdp value, five service labels coloured by availability, and a merchant image that
 * fades in. Every icon and label colour is set in both branches on each bind, so a recycled row
 * never keeps the previous shop's icons or colours. The image URL is built by AppHelper from
 * baseUrl and logged before it loads through Volley's NetworkImageView.
 */
package com.pelvavan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.pelvavan.R;
import com.pelvavan.bean.ShopItem;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.LogUtils;

import java.util.List;

public class ShopListAdapter extends BaseAdapter {

	private Context context;
	private List<ShopItem> shops;
	private ImageLoader imageLoader;
	private String baseUrl;
	private AppHelper appUtils;

	public ShopListAdapter(List<ShopItem> shops, Context context, ImageLoader imageLoader, String baseUrl, AppHelper appUtils) {
		this.shops = shops;
		this.context = context;
		this.imageLoader = imageLoader;
		this.baseUrl = baseUrl;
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
		ShopListViewHolder holder;
		// All views are found once, at inflation, and kept in the holder carried in the view's
		// tag. Reused rows then skip every findViewById call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_shoplist, null);
			holder = new ShopListViewHolder();
			holder.shopName = (TextView) convertView.findViewById(R.id.tv_shopname);
			holder.tasteScore = (TextView) convertView.findViewById(R.id.tv_score_taste);
			holder.speedScore = (TextView) convertView.findViewById(R.id.tv_score_speed);
			holder.serviceScore = (TextView) convertView.findViewById(R.id.tv_score_service);
			holder.distance = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.businessHours = (TextView) convertView.findViewById(R.id.tv_businesstime);
			holder.averageView = (TextView) convertView.findViewById(R.id.tv_ave);
			holder.shopImage = (NetworkImageView) convertView.findViewById(R.id.iv_shopimg);
			holder.tasteIcon = (ImageView) convertView.findViewById(R.id.iv_score_taste);
			holder.speedIcon = (ImageView) convertView.findViewById(R.id.iv_score_speed);
			holder.serviceIcon = (ImageView) convertView.findViewById(R.id.iv_score_service);
			holder.orderDish = (TextView) convertView.findViewById(R.id.tv_orderdish);
			holder.orderOnline = (TextView) convertView.findViewById(R.id.tv_orderonline);
			holder.buy = (TextView) convertView.findViewById(R.id.tv_buy);
			holder.takeout = (TextView) convertView.findViewById(R.id.tv_takeout);
			holder.coupon = (TextView) convertView.findViewById(R.id.tv_coupon);
			convertView.setTag(holder);
		} else {
			holder = (ShopListViewHolder) convertView.getTag();
		}

		// An out-of-range position throws here, before any view is written.
		ShopItem shop = shops.get(position);
		holder.shopName.setText(shop.getMerchant_name());// 设置店名
		holder.tasteScore.setText(shop.getTaste());// 设置口味评分
		holder.speedScore.setText(shop.getSpeed());// 设置送餐速度评分
		holder.serviceScore.setText(shop.getServe());// 设置服务评分
		holder.businessHours.setText("营业时间:" + shop.getMerchant_opentime());// 设置营业时间
		// merchant_gdp is shown exactly as given, with no prefix or formatting.
		holder.averageView.setText(shop.getMerchant_gdp());
		// For each of the three ratings, a status of exactly "0" switches its icon to the down
		// icon. Any other value, including null, shows the layout's up icon.
		if ("0".equals(shop.getTaste_status())) {
			holder.tasteIcon.setImageResource(R.drawable.icon_score_down);
		} else {
			// The up icon is the platform's android.R.drawable.arrow_up_float, not an app
			// resource, while the down icon comes from the app.
			holder.tasteIcon.setImageResource(android.R.drawable.arrow_up_float);
		}
		if ("0".equals(shop.getSpeed_status())) {
			holder.speedIcon.setImageResource(R.drawable.icon_score_down);
		} else {
			holder.speedIcon.setImageResource(android.R.drawable.arrow_up_float);
		}
		if ("0".equals(shop.getServe_status())) {
			holder.serviceIcon.setImageResource(R.drawable.icon_score_down);
		} else {
			holder.serviceIcon.setImageResource(android.R.drawable.arrow_up_float);
		}
		// Each service flag maps to one label: order_state to orderDish, schedule_state to
		// orderOnline, check_state to buy, takeout_state to takeout, coupon_state to coupon. A
		// flag of "0" greys its label with #CDCDCD; other values restore the layout's green.
		int green = context.getResources().getColor(R.color.all_green);
		if ("0".equals(shop.getOrder_state())) {
			holder.orderDish.setTextColor(Color.parseColor("#CDCDCD"));
		} else {
			holder.orderDish.setTextColor(green);
		}

		if ("0".equals(shop.getSchedule_state())) {
			holder.orderOnline.setTextColor(Color.parseColor("#CDCDCD"));
		} else {
			holder.orderOnline.setTextColor(green);
		}

		if ("0".equals(shop.getCheck_state())) {
			holder.buy.setTextColor(Color.parseColor("#CDCDCD"));
		} else {
			holder.buy.setTextColor(green);
		}

		if ("0".equals(shop.getTakeout_state())) {
			holder.takeout.setTextColor(Color.parseColor("#CDCDCD"));
		} else {
			holder.takeout.setTextColor(green);
		}

		if ("0".equals(shop.getCoupon_state())) {
			holder.coupon.setTextColor(Color.parseColor("#CDCDCD"));
		} else {
			holder.coupon.setTextColor(green);
		}

		// An empty or null image clears the view instead of loading. "".equals(null) is false, so
		// a null image falls through to the else branch.
		String image = shop.getMerchant_image();
		if (image != null && !"".equals(image)) {
			String url = appUtils.buildImageUrl(baseUrl, "", shop.getMerchant_image(), "2");
			// The full URL is logged through LogUtils before the request.
			LogUtils.logVerbose(url);
			holder.shopImage.setImageUrl(url, imageLoader);
			// A new 700 ms alpha fade from 0 to 1 starts on every bind that has an image, even
			// when a recycled row is rebound to the same shop.
			Animation alphaAnimation = new AlphaAnimation(0, 1);
			alphaAnimation.setDuration(700);
			holder.shopImage.startAnimation(alphaAnimation);
		} else {
			// A null URL clears the image a recycled row was showing.
			holder.shopImage.setImageUrl(null, imageLoader);
		}

		return convertView;
	}

	/**
	 * The fields are package-visible and are filled only when a row is inflated.
	 */
	class ShopListViewHolder {
		TextView shopName;
		TextView tasteScore;
		TextView speedScore;
		TextView averageView;
		TextView serviceScore;
		TextView businessHours;
		TextView distance;
		NetworkImageView shopImage;
		TextView orderDish;
		TextView orderOnline;
		TextView buy;
		TextView takeout;
		TextView coupon;
		ImageView tasteIcon;
		ImageView speedIcon;
		ImageView serviceIcon;
	}
}
