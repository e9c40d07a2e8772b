/*
 * Shows at most four HomeRecommendBean entries as cells, each with a shop name, a title and an
 * image loaded through Volley's ImageLoader and faded in. The divider views are hidden by
 * position: cells 1 and 3 lose verbar, and cells 2 and 3 lose horbar. Each of the four positions
 * gets its own title colour.
 */
package com.pelvavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.pelvavan.R;
import com.pelvavan.bean.HomeRecommendBean;
import com.pelvavan.utils.LogUtils;

import java.util.List;

public class RecommendAdapter extends BaseAdapter {

	private Context context;
	private List<HomeRecommendBean> beans;
	private com.android.volley.toolbox.ImageLoader loader;
	private com.pelvavan.utils.AppHelper utils;
	private String imgurl;
	private int textColor = R.color.recommend1;

	public RecommendAdapter(Context context, List<HomeRecommendBean> beans, com.android.volley.toolbox.ImageLoader loader, String imgurl, com.pelvavan.utils.AppHelper utils) {
		this.context = context;
		this.beans = beans;
		this.loader = loader;
		this.imgurl = imgurl;
		this.utils = utils;
	}

	@Override
	public int getCount() {
		// Caps the count at four: six beans give 4, and three give 3.
		return beans.size() <= 4 ? beans.size() : 4;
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_homerecommend, null);
			holder.tv_shopname = (TextView) convertView.findViewById(R.id.tv_shopname);
			holder.iv_recommend_item = (NetworkImageView) convertView.findViewById(R.id.iv_recommend_item);
			holder.horbar = convertView.findViewById(R.id.horbar);
			holder.verbar = convertView.findViewById(R.id.verbar);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			// With two or fewer beans, horbar is hidden for good; this check runs only when a row
			// is first inflated.
			if (beans.size() <= 2) {
				holder.horbar.setVisibility(View.GONE);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Odd positions, 1 and 3, hide verbar.
		if ((position + 1) % 2 == 0) {
			LogUtils.logVerbose("position1:" + position);
			holder.verbar.setVisibility(View.INVISIBLE);
		}
		// Positions 2 and 3 hide horbar.
		if (position > 1) {
			holder.horbar.setVisibility(View.INVISIBLE);
		}
		HomeRecommendBean bean = beans.get(position);
		String image = bean.getImage();
		// With no image, the view keeps whatever URL it had before.
		if (image != null && !"".equals(image)) {
			String url = utils.buildImageUrl(imgurl, "", image, "2");
			holder.iv_recommend_item.setImageUrl(url, loader);
			AlphaAnimation anima = new AlphaAnimation(0f, 1f);
			anima.setDuration(700);
			holder.iv_recommend_item.startAnimation(anima);
		}
		holder.tv_shopname.setText(bean.getName());
		holder.tv_title.setText(bean.getTitle());
		// The cap keeps positions to 0–3, so each gets its own colour. Because textColor is a
		// field, the default branch would keep the colour of the last bound row.
		switch (position) {
		case 0:
			textColor = R.color.recommend1;
			break;
		case 1:
			textColor = R.color.recommend2;
			break;
		case 2:
			textColor = R.color.recommend3;
			break;
		case 3:
			textColor = R.color.recommend4;
			break;
		default:
			break;
		}
		holder.tv_title.setTextColor(context.getResources().getColor(textColor));
		return convertView;
	}

	class ViewHolder {
		TextView tv_shopname;
		TextView tv_title;
		NetworkImageView iv_recommend_item;
		View verbar;
		View horbar;
	}

}
