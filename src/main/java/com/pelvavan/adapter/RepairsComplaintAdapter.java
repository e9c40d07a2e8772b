/*
 * Lists repair and complaint records. Each row shows a type icon, an accepted or not-accepted
 * status, the creation time formatted by AppHelper, and the content. Every bind writes all four
 * views, so a recycled row keeps no value from its last record.
 */
package com.pelvavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvavan.R;
import com.pelvavan.bean.ComplaintAndRepairsLsit;
import com.pelvavan.utils.AppHelper;

import java.util.List;

public class RepairsComplaintAdapter extends BaseAdapter {

	private Context context;
	private List<ComplaintAndRepairsLsit> complaints;
	private AppHelper appUtils;

	public RepairsComplaintAdapter(Context context, List<ComplaintAndRepairsLsit> complaints, AppHelper appUtils) {
		this.context = context;
		this.complaints = complaints;
		this.appUtils = appUtils;
	}

	@Override
	public int getCount() {
		return complaints.size();
	}

	@Override
	public Object getItem(int position) {
		return complaints.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RepairsComplaintViewHolder holder;
		// The record is fetched before the holder is set up; an out-of-range position throws here.
		ComplaintAndRepairsLsit complaint = complaints.get(position);
		if (convertView == null) {
			holder = new RepairsComplaintViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_repairs_and_complaint, null);
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_type);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			holder.stateView = (TextView) convertView.findViewById(R.id.tv_state);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (RepairsComplaintViewHolder) convertView.getTag();
		}
		// Type "1" gets the repairs icon; any other type gets the layout's default, no icon.
		if ("1".equals(complaint.getType())) {
			holder.typeIcon.setImageResource(R.drawable.icon_repairs_list);
		} else {
			holder.typeIcon.setImageDrawable(null);
		}

		// A reply_time of exactly "0" shows the not-accepted label, and any other value shows
		// accepted. equals is called on the value itself, so a null reply_time throws
		// NullPointerException.
		if (complaint.getReply_time().equals("0")) {
			holder.stateView.setText("未受理");
		} else {
			holder.stateView.setText("已受理");
		}
		// The pattern puts two spaces between the date and the time.
		holder.dateView.setText(appUtils.formatTimestamp(complaint.getCreate_time(), "yyyy-MM-dd  HH:mm"));
		// Three tab characters indent the start of the content.
		holder.contentView.setText("\t\t\t" + complaint.getContent());

		return convertView;
	}

	class RepairsComplaintViewHolder {
		private ImageView typeIcon;
		private TextView dateView;
		private TextView stateView;
		private TextView contentView;

	}
}
