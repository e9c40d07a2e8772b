/*
 * Binds ActivityDetailBean rows to a layout with a network picture, the title and a date range.
 * The shared AppHelper formats the times. It also builds the picture URL from its file URL and the
 * bean's image, and the picture is loaded through the given ImageLoader.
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
import com.pelvavan.bean.ActivityDetailBean;
import com.pelvavan.utils.AppHelper;

import java.util.List;

/**
 * Activity rows: picture, title and the start to end dates.
 */
public class MyActivitiesAdapter extends BaseAdapter {

	private List<ActivityDetailBean> activities;
	private Context context;
	private ImageLoader imageLoader;
	private AppHelper appUtils;

	public MyActivitiesAdapter(List<ActivityDetailBean> activities, Context context, ImageLoader imageLoader, AppHelper appUtils) {
		this.activities = activities;
		this.context = context;
		this.imageLoader = imageLoader;
		this.appUtils = appUtils;
	}

	@Override
	public int getCount() {
		return activities.size();
	}

	@Override
	public Object getItem(int position) {
		return activities.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_activities, null);
			holder.image = (NetworkImageView) convertView.findViewById(R.id.iv_activity);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ActivityDetailBean activity = activities.get(position);
		holder.title.setText(activity.getTitle());
		// Both timestamps use the yyyy-MM-dd pattern and are joined as "start 至 end".
		holder.time.setText(appUtils.formatTimestamp(activity.getStart_time(), "yyyy-MM-dd") + " 至 "
				+ appUtils.formatTimestamp(activity.getEnd_time(), "yyyy-MM-dd"));
		String url = appUtils.buildImageUrl(appUtils.getFileUrl(), "", activity.getImage(), "1");
		// The URL is set on every bind, so a recycled cell switches to the picture of its new row
		// instead of keeping the old one.
		holder.image.setImageUrl(url, imageLoader);
		return convertView;
	}

	class ViewHolder {
		NetworkImageView image;
		TextView title;
		TextView time;
	}

}
