/*
 * Shows top-up amounts as bordered text cells, one per PrepaidMoney. The cell at selectedPosition
 * gets a different border drawable and green text. The selection starts at 0 and changes only
 * through setSelectedPosition, and the owner has to refresh the list for a new highlight to
 * appear.
 */
package com.pelvavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvavan.R;
import com.pelvavan.bean.PrepaidMoney;
import com.pelvavan.utils.LogUtils;

import java.util.List;

public class PrepaidMoneyAdapter extends BaseAdapter {

	private Context context;

	private List<PrepaidMoney> prepaidMoneys;
	private int selectedPosition;

	public PrepaidMoneyAdapter(List<PrepaidMoney> prepaidMoneys, Context context) {
		this.prepaidMoneys = prepaidMoneys;
		this.context = context;
	}

	/**
	 * This only stores the index; redrawing is left to the caller.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return prepaidMoneys.size();
	}

	@Override
	public Object getItem(int position) {
		return prepaidMoneys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrepaidMoneyViewHolder holder;
		if (convertView == null) {
			holder = new PrepaidMoneyViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_prepaid_money, null);
			holder.moneyView = (TextView) convertView.findViewById(R.id.tv_money);
			convertView.setTag(holder);
		} else {
			holder = (PrepaidMoneyViewHolder) convertView.getTag();
		}
		// The default style is applied first on every bind and then overridden for the selected
		// cell. That way a recycled cell that was selected loses its highlight.
		holder.moneyView.setBackgroundResource(R.drawable.textview_borderthree);
		holder.moneyView.setTextColor(context.getResources().getColor(R.color.color_text_title));
		if (selectedPosition == position) {
			holder.moneyView.setBackgroundResource(R.drawable.textview_bordertwo);
			holder.moneyView.setTextColor(context.getResources().getColor(R.color.all_green));
		}
		LogUtils.logVerbose("=====:" + prepaidMoneys.get(position).getMoney_buy());
		// The cell shows money_buy followed by the yuan character.
		holder.moneyView.setText(prepaidMoneys.get(position).getMoney_buy() + "元");

		return convertView;
	}

	class PrepaidMoneyViewHolder {

		private TextView moneyView;
	}
}
