/*
 * Adapts a list of string maps to rows that each show the map's "name" value in one TextView.
 * Views are reused through a holder kept in the row's tag, so only new rows are inflated and
 * searched.
 */
package com.pelvavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvavan.R;

import java.util.List;
import java.util.Map;

public class ClassifyAdapter extends BaseAdapter {

	private List<Map<String, String>> list;
	private Context context;

	public ClassifyAdapter(Context context, List<Map<String, String>> list) {
		super();
		this.context = context;
		this.list = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_classify, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A map with no "name" key yields null, which the TextView shows as empty text.
		holder.title.setText(list.get(position).get("name"));
		return convertView;
	}

	class ViewHolder {
		private TextView title;
	}

}
