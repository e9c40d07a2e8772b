/*
 * Feeds a list of Wyaddress beans to an AdapterView, one row per bean showing its name and its
 * address. Rows use the holder pattern: a row's layout is inflated and its two TextViews found
 * only once, and a reused row gets its holder back from the view tag.
 */
package com.pelvavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvavan.R;
import com.pelvavan.bean.Wyaddress;

import java.util.List;

public class AddressAdapter extends BaseAdapter {

	private List<Wyaddress> list;
	private Context context;

	public AddressAdapter(List<Wyaddress> list, Context context) {
		super();
		this.list = list;
		this.context = context;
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
		// The id is just the position, so an id does not follow a bean when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_wyaddress, null, false);
			holder.area = (TextView) convertView.findViewById(R.id.tv_area);
			holder.address = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each bind sets both texts, so a reused row never keeps the previous bean's values.
		holder.area.setText(list.get(position).getName());
		holder.address.setText(list.get(position).getAddress());
		return convertView;
	}

	class ViewHolder {
		private TextView area;
		private TextView address;
	}

}
