/*
 * Binds ConvenientItemBean shops to list rows showing a name, an address, a truncated star rating,
 * an optional discount line, a hot badge, service icons and a shop image. The image is fetched
 * through Volley's ImageLoader and faded in. AppHelper judges from the open and close times
 * whether the shop is open now, and builds the image URL from its file base. Because rows are
 * recycled, getView first puts colours and visibilities back to their defaults and then applies
 * each shop's conditions, so nothing carries over from the row's previous shop.
 */
package com.pelvavan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvavan.R;
import com.pelvavan.bean.ConvenientItemBean;

import java.util.List;

import com.custom.CircularNetWork;

public class ConvenientAdapter extends BaseAdapter {

	private Context context;
	private List<ConvenientItemBean> beans;

	private com.pelvavan.utils.AppHelper utils;

	private com.android.volley.toolbox.ImageLoader loader;

	public ConvenientAdapter(Context context, List<ConvenientItemBean> beans, com.android.volley.toolbox.ImageLoader loader, com.pelvavan.utils.AppHelper utils) {
		super();
		this.context = context;
		this.beans = beans;
		this.loader = loader;
		this.utils = utils;

	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConvenientItemBean bean = beans.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_convenient_list, null);
			holder.iv_shopimg = (CircularNetWork) convertView.findViewById(R.id.iv_shopimg);
			holder.tv_introduction = (TextView) convertView.findViewById(R.id.tv_introduction);
			holder.tv_shopname = (TextView) convertView.findViewById(R.id.tv_shopname);
			holder.ll_star = (LinearLayout) convertView.findViewById(R.id.ll_star);
			holder.ll_sleep = (LinearLayout) convertView.findViewById(R.id.ll_sleep);
			holder.iv_hot = (ImageView) convertView.findViewById(R.id.iv_hot);
			holder.tv_discount = (TextView) convertView.findViewById(R.id.tv_discount);
			holder.ll_discount = (LinearLayout) convertView.findViewById(R.id.ll_discount);
			holder.ll_process = (LinearLayout) convertView.findViewById(R.id.ll_process);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 重置星星背景
		resetStars(holder.ll_star);
		// The rating is truncated, so "4.6" lights four stars; parseDouble throws on null or
		// non-numeric text.
		Double star = Double.parseDouble(bean.getStar());
		int counts = (int) (star + 0);
		if (counts != 0) {
			// 显示选中星星
			showStars(counts, holder.ll_star);
		}
		boolean withinTimeRange = utils.isWithinTimeRange(bean.getOpen_time(), bean.getClose_time());
		// These are the defaults for an open shop with no discount and no hot flag; the checks
		// below only move away from them.
		holder.tv_shopname.setTextColor(Color.parseColor("#3A3A3A"));
		holder.tv_introduction.setTextColor(Color.parseColor("#3A3A3A"));
		holder.ll_star.setVisibility(View.VISIBLE);
		holder.ll_sleep.setVisibility(View.GONE);
		holder.iv_hot.setVisibility(View.GONE);
		holder.ll_discount.setVisibility(View.GONE);
		// Any non-null discount, even zero, shows the discount line.
		if (bean.getDiscount() != null) {
			holder.ll_discount.setVisibility(View.VISIBLE);
			holder.tv_discount.setText("线上支付，立享" + utils.formatOneDecimal(bean.getDiscount()) + "折优惠。");
		}
		// Only a hot value of 1 shows the badge; any other value keeps it hidden.
		if (bean.getHot() == 1) {
			holder.iv_hot.setVisibility(View.VISIBLE);
		}
		// A shop outside its hours gets grey text, and the sleep view takes the place of the
		// stars, which stay reset but hidden.
		if (!withinTimeRange) {
			holder.tv_shopname.setTextColor(Color.parseColor("#BDBDBD"));
			holder.tv_introduction.setTextColor(Color.parseColor("#BDBDBD"));
			holder.ll_star.setVisibility(View.GONE);
			holder.ll_sleep.setVisibility(View.VISIBLE);
		}
		String image = bean.getImage();
		if (image != null && !"".equals(image)) {
			String url = utils.buildImageUrl(utils.getFileUrl(), "", bean.getImage(), "1");
			holder.iv_shopimg.setImageUrl(url, loader);
			// A new 700 ms fade from transparent to opaque runs on every bind, including binds of
			// reused rows.
			AlphaAnimation anima = new AlphaAnimation(0f, 1f);
			anima.setDuration(700);
			holder.iv_shopimg.startAnimation(anima);
		} else {
			// A null URL clears any image a reused row still shows.
			holder.iv_shopimg.setImageUrl(null, loader);
		}
		// Service ids pick children of ll_process: 1→2, 2→6, 3→3, 5→10, 14→8, 15→7, and unlisted
		// ids→4. All icons are hidden first, then this shop's are made visible; an empty service
		// string shows none.
		for (int i = 0; i < holder.ll_process.getChildCount(); i++) {
			holder.ll_process.getChildAt(i).setVisibility(View.GONE);
		}
		// An empty service string yields no ids; getService() must not return null here.
		String[] split = "".equals(bean.getService()) ? new String[0] : bean.getService().split(",");
		for (int i = 0, j = split.length; i < j; i++) {
			if ("1".equals(split[i])) {
				holder.ll_process.getChildAt(2).setVisibility(View.VISIBLE);
			} else if ("3".equals(split[i])) {
				holder.ll_process.getChildAt(3).setVisibility(View.VISIBLE);
			} else if ("5".equals(split[i])) {
				holder.ll_process.getChildAt(10).setVisibility(View.VISIBLE);
			} else if ("2".equals(split[i])) {
				holder.ll_process.getChildAt(6).setVisibility(View.VISIBLE);
			} else if ("15".equals(split[i])) {
				holder.ll_process.getChildAt(7).setVisibility(View.VISIBLE);
			} else if ("14".equals(split[i])) {
				holder.ll_process.getChildAt(8).setVisibility(View.VISIBLE);
			} else if ("7,8,4".contains(split[i])) {
				holder.ll_process.getChildAt(9).setVisibility(View.VISIBLE);
			} else if ("6,13,27".contains(split[i])) {
				holder.ll_process.getChildAt(5).setVisibility(View.VISIBLE);
			} else if ("23,22,18,17,16,12,10".contains(split[i])) {
				holder.ll_process.getChildAt(1).setVisibility(View.VISIBLE);
			} else {
				holder.ll_process.getChildAt(4).setVisibility(View.VISIBLE);
			}
		}
		holder.tv_shopname.setText(bean.getName());
		holder.tv_introduction.setText("地址：" + bean.getAddress());
		return convertView;
	}

	/**
	 * 此方法通过当前选中的评分更新星星的显示
	 * @param mark
	 */
	public void showStars(int mark, LinearLayout ll_stars) {
		// mark must not exceed the number of children in ll_stars.
		for (int i = 0; i < mark; i++) {
			ImageView iv = (ImageView) ll_stars.getChildAt(i);
			iv.setImageResource(R.drawable.star1);
		}
	}

	/**
	 * 此方法用来重置星星背景
	 * @param ll_stars
	 */
	public void resetStars(LinearLayout ll_stars) {
		// Requires at least five ImageView children in ll_stars.
		for (int i = 0; i < 5; i++) {

			ImageView iv = (ImageView) ll_stars.getChildAt(i);

			iv.setImageResource(R.drawable.star);
		}
	}

	class ViewHolder {
		CircularNetWork iv_shopimg;
		TextView tv_shopname;
		TextView tv_introduction;
		LinearLayout ll_star;
		LinearLayout ll_sleep;
		LinearLayout ll_process;
		ImageView iv_hot;
		LinearLayout ll_discount;
		TextView tv_discount;
	}

}
