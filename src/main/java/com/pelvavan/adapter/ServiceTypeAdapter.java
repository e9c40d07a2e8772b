/*
 * Shows service types in a grid of two cells per row. Each item is a comma-separated string: the
 * first field is the label, and the third is a one-letter type code that picks the icon. Which
 * dividers a cell hides depends on the item count and the cell's position. The type code is
 * matched case-sensitively.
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

import java.util.List;

public class ServiceTypeAdapter extends BaseAdapter {

	private Context context;
	private List<String> items;

	public ServiceTypeAdapter(List<String> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceTypeViewHolder holder;
		if (convertView == null) {
			holder = new ServiceTypeViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_service_type, null);
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_type);
			holder.typeName = (TextView) convertView.findViewById(R.id.tv_type);
			holder.divider = convertView.findViewById(R.id.view);
			holder.secondDivider = convertView.findViewById(R.id.viewtwo);
			convertView.setTag(holder);
		} else {
			holder = (ServiceTypeViewHolder) convertView.getTag();
		}

		String item = items.get(position);
		// Cells pair up two per row. With an odd count, the last cell sits alone and hides both
		// dividers. With an even count, the last two cells form the bottom row and hide only the
		// second divider. Both are shown again first, as a reused cell may have hidden them.
		holder.divider.setVisibility(View.VISIBLE);
		holder.secondDivider.setVisibility(View.VISIBLE);
		// Example: with 5 items, only position 4 hides both dividers. With 6 items, positions 4
		// and 5 hide only secondDivider.
		if (items.size() % 2 > 0) {
			if (position == items.size() - 1) {
				holder.divider.setVisibility(View.GONE);
				holder.secondDivider.setVisibility(View.GONE);
			}
		} else {
			// This uses the non-short-circuit |, but since both operands are plain comparisons the
			// result is the same as with ||.
			if (position == items.size() - 1 | position == items.size() - 2) {
				holder.secondDivider.setVisibility(View.GONE);
			}
		}
		if (!"".equals(item)) {
			// A non-empty item needs at least three comma fields, or array[2] throws
			// ArrayIndexOutOfBoundsException.
			String[] array = item.split(",");
			String type = array[2];
			// S, H, P and R each have their own icon. Any other code, including a lowercase one,
			// gets the ccc icon.
			if ("S".equals(type)) {
				holder.typeIcon.setImageResource(R.drawable.sss);
			} else if ("H".equals(type)) {
				holder.typeIcon.setImageResource(R.drawable.hhh);
			} else if ("P".equals(type)) {
				holder.typeIcon.setImageResource(R.drawable.ppp);
			} else if ("R".equals(type)) {
				holder.typeIcon.setImageResource(R.drawable.rrr);
			} else {
				holder.typeIcon.setImageResource(R.drawable.ccc);
			}
			// The label is field 0; field 1 isn't read here.
			holder.typeName.setText(array[0]);
		}

		return convertView;
	}

	class ServiceTypeViewHolder {
		private ImageView typeIcon;
		private TextView typeName;
		private View divider;
		private View secondDivider;
	}
}
