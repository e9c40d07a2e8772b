/*
 * Adapts a list of day maps to grid cells, each showing the "week" and "date" values of its map.
 * The cell at selectedPosition gets the redtwo color and every other cell gets all_line_grey.
 * Views are recycled, so both text views get their color set on every bind, not only when first
 * inflated.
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

/**
 * Day cells of the delivery date grid: "week" over "date". The selected day is drawn in redtwo.
 */
public class DateAdapter extends BaseAdapter {

	private List<Map<String, String>> list;
	private Context context;
	/**
	 * Starts at 0, so the first day is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition = 0;

	public DateAdapter(List<Map<String, String>> list, Context context) {
		this.list = list;
		this.context = context;
	}

	/**
	 * Only stores the index; the grid shows the change after notifyDataSetChanged or the next
	 * rebind.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_date, null);
			holder.week = (TextView) convertView.findViewById(R.id.tv_week);
			holder.date = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.week.setText(list.get(position).get("week"));
		holder.date.setText(list.get(position).get("date"));
		// Example: with selectedPosition 2, cell 2 is redtwo and cells 0, 1 and 3 are grey. An
		// index outside the list highlights no cell.
		int color = position == selectedPosition ? R.color.redtwo : R.color.all_line_grey;
		holder.week.setTextColor(context.getResources().getColor(color));
		holder.date.setTextColor(context.getResources().getColor(color));
		return convertView;
	}

	class ViewHolder {
		TextView week;
		TextView date;
	}

}
