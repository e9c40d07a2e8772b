/*
 * Lists addresses and marks one selected row by colouring its top and bottom divider views green,
 * while every other row gets the plain divider colour. The selection lives in selectedPosition,
 * which starts at 0, so the first row is marked until setSelectedPosition is called. The owner
 * must refresh the list for a new selection to show. Each row's edit icon gets an
 * EditAddressClickListener bound to this adapter and to that row's position.
 */
package com.pelvavan.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvavan.R;
import com.pelvavan.bean.AddressListItemInfo;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {
	private Context context;
	Handler handler;
	/**
	 * Holds the holder of the most recently bound row. getView reassigns it on every call, so it
	 * is only meaningful within one getView.
	 */
	private AddressViewHolder holder;
	private int selectedPosition;
	private List<AddressListItemInfo> addresses;

	public AddressListAdapter(Context context, List<AddressListItemInfo> addresses, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.addresses = addresses;
	}

	/**
	 * This only stores the index; nothing here calls notifyDataSetChanged.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the address object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new AddressViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bj_addressmanage, null, false);
			holder.username = (TextView) convertView.findViewById(R.id.tv_username);
			holder.address = (TextView) convertView.findViewById(R.id.tv_useraddress);
			holder.phone = (TextView) convertView.findViewById(R.id.tv_userphone);
			holder.editIcon = (ImageView) convertView.findViewById(R.id.iv_editaddress);
			holder.topDivider = convertView.findViewById(R.id.top_view);
			holder.bottomDivider = convertView.findViewById(R.id.bottom_view);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
		// Both branches set a colour, so a recycled row that was once selected is reset to the
		// plain divider colour.
		if (selectedPosition == position) {
			holder.topDivider.setBackgroundColor(context.getResources().getColor(R.color.all_green));
			holder.bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.all_green));
		} else {
			holder.topDivider.setBackgroundColor(context.getResources().getColor(R.color.color_divider_title));
			holder.bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.color_divider_title));
		}
		holder.username.setText(addresses.get(position).getName());
		holder.address.setText(addresses.get(position).getAddress());
		holder.phone.setText(addresses.get(position).getPhone());

		// A new listener is set on each bind so that a recycled row acts on its current position,
		// not the one it was built for.
		holder.editIcon.setOnClickListener(new EditAddressClickListener(this, position));

		return convertView;
	}

	class AddressViewHolder {
		private TextView username;
		private TextView address;
		private TextView phone;
		private ImageView editIcon;
		private View topDivider;
		private View bottomDivider;
	}
}
