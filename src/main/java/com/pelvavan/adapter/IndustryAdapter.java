/*
 * Binds each HomeIndustryBean to a cell with its image resource and category name. While
 * collapsed, getCount caps the cells at COLUMNS, so the grid shows one row until setExpanded(true)
 * lets every industry through.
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
import com.pelvavan.bean.HomeIndustryBean;

import java.util.List;

/**
 * Industry grid of the home page: icon and name of each industry, in list order. Collapsed it shows
 * only the first row of COLUMNS cells, expanded all of them.
 */
public class IndustryAdapter extends BaseAdapter {

	/** Cells per row of mgv_industry. */
	static final int COLUMNS = 4;

	private Context context;
	private List<HomeIndustryBean> industries;
	private boolean expanded;

	public IndustryAdapter(Context context, List<HomeIndustryBean> industries, String[] tradeIds) {
		this.context = context;
		this.industries = industries;
	}

	/**
	 * Only stores the flag; the grid changes size after notifyDataSetChanged.
	 */
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	@Override
	public int getCount() {
		// Example: 10 industries give 4 cells collapsed and 10 expanded; 3 industries give 3
		// either way.
		if (expanded || industries.size() < COLUMNS) {
			return industries.size();
		}
		return COLUMNS;
	}

	@Override
	public Object getItem(int position) {
		return industries.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_industry, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_industry);
			holder.name = (TextView) convertView.findViewById(R.id.tv_industry);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HomeIndustryBean bean = industries.get(position);
		// getImage is used as a drawable resource id, not as a URL.
		holder.icon.setImageResource(bean.getImage());
		holder.name.setText(bean.getCate_name());
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView name;
	}

}
