/*
 * Shows each string of the list in one cell. The cell at selectedPosition is colored redtwo and
 * the rest all_line_grey, and cells are recolored on every bind because they are recycled.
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

/**
 * "HH:mm" slot cells. The slot at selectedPosition is drawn in redtwo; -1 selects none.
 */
public class TimeAdapter extends BaseAdapter {

	private List<String> list;
	private Context context;
	/**
	 * Set by the constructor. -1, or any index outside the list, matches no cell, so nothing is
	 * highlighted.
	 */
	private int selectedPosition;

	public TimeAdapter(List<String> list, Context context, int selectedPosition) {
		this.list = list;
		this.context = context;
		this.selectedPosition = selectedPosition;
	}

	/**
	 * Only stores the index; call notifyDataSetChanged to redraw.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_time, null);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.time.setText(list.get(position));
		// Example: with selectedPosition 1 in a list of three slots, slot 1 is redtwo and slots 0
		// and 2 are grey.
		int color = position == selectedPosition ? R.color.redtwo : R.color.all_line_grey;
		holder.time.setTextColor(context.getResources().getColor(color));
		return convertView;
	}

	class ViewHolder {
		TextView time;
	}

}
