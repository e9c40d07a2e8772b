/*
 * Shows coupons one row each, with shop name, buy price, a struck-through use price, address and
 * logo. Rows reuse their views through a holder kept in the view's tag. Each bind writes every
 * field, so a recycled row carries no data from its last coupon. Logos load through Volley's
 * NetworkImageView from a URL that AppHelper builds over its file URL, with a 700 ms fade-in.
 */
package com.pelvavan.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.pelvavan.bean.OnSaleZoneCouponBean;
import com.pelvavan.utils.AppHelper;

import java.util.List;

public class CouponListAdapter extends BaseAdapter {
	private List<OnSaleZoneCouponBean> coupons;
	private ImageLoader imageLoader;
	private Context context;
	private AppHelper appUtils;
	
	public CouponListAdapter(List<OnSaleZoneCouponBean> coupons, ImageLoader imageLoader, Context context, AppHelper appUtils) {
		this.coupons = coupons;
		this.imageLoader = imageLoader;
		this.context = context;
		this.appUtils = appUtils;
	}
	
	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_payment_couponlist, null);
			holder = new CouponViewHolder();
			holder.image = (NetworkImageView) convertView.findViewById(R.id.iv_dishimg);
			holder.shopName = (TextView) convertView.findViewById(R.id.tv_shopname);
			holder.address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.oldPrice = (TextView) convertView.findViewById(R.id.tv_preprice);
			// The strike-through flag is set once, when the row is inflated. It stays on that
			// paint for every later reuse.
			holder.oldPrice.getPaint().setFlags(holder.oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 设置中划线
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}
		
		OnSaleZoneCouponBean couponBean = coupons.get(position);
		holder.shopName.setText(couponBean.getName());
		// The price view shows money_buy, and the struck-out old-price view shows money_use.
		holder.price.setText("￥" + couponBean.getMoney_buy());
		holder.oldPrice.setText("￥" + couponBean.getMoney_use());
		holder.address.setText("地址：" + couponBean.getAddress());
		String logo = couponBean.getLogo();
		// An empty or null logo clears the image. The null test comes second, but "".equals(null)
		// is false, so a null logo still reaches logo != null and takes the else branch.
		if (!"".equals(logo) && logo != null) {
			String url = appUtils.buildImageUrl(appUtils.getFileUrl(), "", logo, "3");
			holder.image.setImageUrl(url, imageLoader);
			Animation alphaAnimation = new AlphaAnimation(0, 1);
			alphaAnimation.setDuration(700);
			// The fade restarts on every bind that has a logo, including a rebind of the same
			// coupon.
			holder.image.startAnimation(alphaAnimation);
		} else {
			// A null URL clears the image a recycled row was showing.
			holder.image.setImageUrl(null, imageLoader);
		}
		
		return convertView;
	}
	
	class CouponViewHolder {
		NetworkImageView image;
		TextView shopName;
		TextView address;
		TextView price;
		TextView oldPrice;
		
	}
}
