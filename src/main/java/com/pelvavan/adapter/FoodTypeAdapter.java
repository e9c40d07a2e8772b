/*
 * Adapts one group of food-type cells. Each cell's key comes from strings at index groupPosition *
 * 4 + position. iconMap gives the cell's icon resource, and typeNameMap gives its comma-separated
 * name, of which only the first part is shown. A cell gets the selected background and arrow only
 * when it is selectedPosition and its group equals StaticData.loadState. setSelectedPosition
 * changes the choice, which shows on the next redraw.
 */
package com.pelvavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvavan.R;
import com.pelvavan.utils.StaticData;

import java.util.List;
import java.util.Map;

public class FoodTypeAdapter extends BaseAdapter {

	private Context context;
	private Map<String, String> typeName;
	private Map<String, Integer> iconMap;
	private Map<String, String> typeNameMap;
	private String[] strings;
	private int groupPosition;
	private int width;
	private int selectedPosition = 0;

	public FoodTypeAdapter(Map<String, Integer> iconMap, Map<String, String> typeNameMap, Map<String, String> typeName, int groupPosition, Context context, int width,
			String[] strings, int selectedPosition, int temporary, List<FoodTypeAdapter> typeAdapters) {
		this.context = context;
		this.iconMap = iconMap;
		this.typeName = typeName;
		this.groupPosition = groupPosition;
		this.typeNameMap = typeNameMap;
		this.width = width;
		this.strings = strings;
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return typeName.size();
	}

	@Override
	public Object getItem(int position) {
		// Looks up typeName by the global index as a string key, so group 2, position 1 asks for
		// "9".
		return typeName.get(String.valueOf(groupPosition * 4 + position));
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_buyfood_type, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_type);
			holder.bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_title);
			holder.arrow = (ImageView) convertView.findViewById(R.id.iv_greenarraw);
			// The cell width is a quarter of width after a 40 dp inset: width 1080 with a 120 px
			// inset gives 240 px. The width is set only when a row is inflated.
			int inset = com.pelvavan.utils.AppHelper.getInstance(context).dpToPx(context, 40);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.bg.getLayoutParams();
			params.width = (width - inset) / 4;
			holder.bg.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// strings must hold an entry at this index, and both maps must hold its key; a missing
		// iconMap key fails when the null Integer is unboxed.
		String key = strings[groupPosition * 4 + position];
		int drawableId = iconMap.get(key);
		holder.image.setImageResource(drawableId);
		String[] split = typeNameMap.get(key).split(",");
		holder.name.setText(split[0]);
		// Both checks are needed because an adapter serves a single group, and only the group
		// named by StaticData.loadState may show a highlight.
		if (position == selectedPosition && groupPosition == StaticData.loadState) {
			holder.bg.setBackgroundResource(R.drawable.buyfood_conor_select); // 设置背景颜色
			holder.arrow.setVisibility(View.VISIBLE); // 显示三角图标
		} else if (selectedPosition == -1) {
			holder.bg.setBackgroundResource(R.drawable.buyfood_conor_unselect); // 设置背景颜色
			holder.arrow.setVisibility(View.INVISIBLE); // 隐藏三角图标
		} else {
			holder.bg.setBackgroundResource(R.drawable.buyfood_conor_unselect); // 设置背景颜色
			holder.arrow.setVisibility(View.INVISIBLE); // 隐藏三角图标
		}
		return convertView;
	}

	class ViewHolder {
		TextView name;
		ImageView arrow;
		LinearLayout bg;
		ImageView image;
	}

	/**
	 * Only stores the index; rows change when they are next bound.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

}
