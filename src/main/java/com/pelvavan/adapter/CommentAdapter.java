/*
 * Binds CommentBean comments to list rows showing a nickname, a formatted time, trimmed text, a
 * star rating, photos and a round avatar. Photos load through Volley's ImageLoader into
 * NetworkImageViews. The avatar goes through loadImage, which checks ImageCache first and
 * otherwise queues an ImageRequest; the request's ImageResponseListener fills the view and stores
 * the bitmap. Photo clicks reach the creator through handler, which is passed in along with the
 * queue, the loader, the image base URL and AppHelper.
 */
package com.pelvavan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.custom.CircularImage;
import com.pelvavan.R;
import com.pelvavan.bean.CommentBean;
import com.pelvavan.utils.ImageCache;
import com.pelvavan.utils.Md5Util;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

	private String imgurl = "";
	private List<CommentBean> list;
	Context context;
	private com.android.volley.toolbox.ImageLoader loader;
	private com.android.volley.RequestQueue requestQueue;
	private com.pelvavan.utils.AppHelper utils;
	
	Handler handler;

	public CommentAdapter(List<CommentBean> list, Context context, com.android.volley.toolbox.ImageLoader loader, com.android.volley.RequestQueue requestQueue, String imgurl, Handler handler, com.pelvavan.utils.AppHelper appUtils) {
		this.list = list;
		this.context = context;
		this.loader = loader;
		this.requestQueue = requestQueue;
		this.imgurl = imgurl;
		this.handler = handler;
		this.utils = appUtils;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_convenient_info, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.contents = (TextView) convertView.findViewById(R.id.tv_contents);
			holder.iv_icon = (CircularImage) convertView.findViewById(R.id.iv_icon);
			holder.ll_photos = (LinearLayout) convertView.findViewById(R.id.ll_photos);
			holder.ll_stars = (LinearLayout) convertView.findViewById(R.id.ll_stars);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CommentBean cb = list.get(position);
		// 重置星星背景
		resetStars(holder.ll_stars);
		// The rating is truncated, not rounded: "3.9" gives 3 stars and "0.5" gives none. Null or
		// non-numeric text throws.
		Double star = Double.parseDouble(cb.getStar());
		int counts = (int) (star + 0);
		if (counts != 0) {
			// 显示选中星星
			showStars(counts, holder.ll_stars);
		}
		holder.name.setText(cb.getNickname());
		holder.time.setText(utils.formatTimestamp(cb.getTime(), "yyyy-MM-dd HH:mm"));
		holder.contents.setText(cb.getContent().trim());
		// 显示图片
		holder.ll_photos.setVisibility(View.GONE);
		String[] image = cb.getImage();
		// An empty first entry means no photos. Each non-empty image goes into the i-th existing
		// child of ll_photos, so image must not hold more entries than that layout has children.
		// All children are cleared first, so slots this comment does not use show nothing.
		if (!"".equals(image[0])) {
			holder.ll_photos.setVisibility(View.VISIBLE);
			// Every child of ll_photos must be a NetworkImageView for these casts to succeed.
			for (int i = 0; i < holder.ll_photos.getChildCount(); i++) {
				((NetworkImageView) holder.ll_photos.getChildAt(i)).setImageUrl(null, loader);
			}
			for (int i = 0; i < image.length; i++) {
				NetworkImageView iv = new NetworkImageView(context);
				if (image[i] != null && !"".equals(image[i])) {
					String url = utils.buildImageUrl(imgurl, "", image[i], "1");
					iv = (NetworkImageView) holder.ll_photos.getChildAt(i);
					iv.setImageUrl(url, loader);
				}
				// A click posts the row position, not the photo index, as message 0 on handler.
				iv.setOnClickListener(new CommentImageClickListener(this, position));
			}
		}
		// The avatar path is imgurl + "1/" + the first two characters of the uid's MD5 + "/" + the
		// full hash + "_3.jpg", both lower-cased. A hash starting "ab" gives imgurl +
		// "1/ab/ab…_3.jpg".
		String md5 = Md5Util.md5(cb.getUid());
		if (md5 != null && !"".equals(md5)) {
			String url = imgurl + "1/" + md5.substring(0,2).toLowerCase() + "/" + md5.toLowerCase() + "_3.jpg";
			loadImage(url, holder.iv_icon);
		}
		return convertView;
	}
	
	/**
	 * Uses the bitmap from ImageCache if present. Otherwise it clears the view and queues a Volley
	 * request capped at 300x300, whose listener fills the view and caches the result. A failed load
	 * changes nothing more.
	 */
	private void loadImage(String url, final CircularImage iv) {
		if (url == null || "".equals(url)) {
			return;
		}
		Bitmap cacheBitmap = ImageCache.getInstance(context).get(url);
		if (null != cacheBitmap) {
			iv.setImageBitmap(cacheBitmap);
		} else {
			// 获取bitmap失败，取异步获取 根据imgurl
			iv.setImageDrawable(null);
			// The view is cleared just before this, so a reused row does not show the previous
			// comment's avatar while the request runs.
			ImageRequest imageRequest = new ImageRequest(url, new ImageResponseListener(this, iv, url), 300, 300,
					Bitmap.Config.ARGB_8888, new ImageErrorListener(this));
			requestQueue.add(imageRequest);
		}

	}

	/**
	 * Holds the row's views, found once at inflation and kept in the row's tag.
	 */
	class ViewHolder {
		private TextView name;
		private TextView time;
		private TextView contents;
		private CircularImage iv_icon;
		private LinearLayout ll_stars;
		private LinearLayout ll_photos;
	}

	/**
	 * 此方法通过当前选中的评分更新星星的显示
	 * @param mark
	 */
	public void showStars(int mark, LinearLayout ll_stars) {
		// mark must not exceed the number of children in ll_stars. getView resets all five stars
		// first, so the stars past mark stay empty.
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
		// Assumes ll_stars has at least five ImageView children, and sets each one back to the
		// empty star.
		for (int i = 0; i < 5; i++) {

			ImageView iv = (ImageView) ll_stars.getChildAt(i);

			iv.setImageResource(R.drawable.star);
		}
	}

}
