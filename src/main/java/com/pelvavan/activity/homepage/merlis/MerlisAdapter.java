/*
 * Renders a mixed list of trade title rows and merchant rows in one ListView. The constructor
 * copies every non-title row into a merchant list and builds a ConvenientAdapter over it. getView
 * draws title rows itself and delegates merchant rows to that adapter, using their index in the
 * merchant list. The merchant list is built once, so it reflects items as they were at
 * construction.
 */
package com.pelvavan.activity.homepage.merlis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.pelvavan.R;
import com.pelvavan.adapter.ConvenientAdapter;
import com.pelvavan.bean.ConvenientItemBean;
import com.pelvavan.utils.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页便民服务列表：行业标题行（类型0）和商家行。商家行由ConvenientAdapter绘制。
 */
public class MerlisAdapter extends BaseAdapter {
	private List<ListItem> items;
	private Context context;
	private List<ConvenientItemBean> merchants;// 所有商家行
	private ConvenientAdapter convenientAdapter;

	public MerlisAdapter(List<ListItem> items, Context context, AppHelper appHelper, ImageLoader imageLoader) {
		this.items = items;
		this.context = context;
		merchants = new ArrayList<ConvenientItemBean>();
		for (ListItem item : items) {
			// Any view type other than 0 is cast to ConvenientItemBean, so every non-title
			// ListItem must be that bean.
			if (item.getItemViewType() != 0) {
				merchants.add((ConvenientItemBean) item);
			}
		}
		convenientAdapter = new ConvenientAdapter(context, merchants, imageLoader, appHelper);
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
	public int getViewTypeCount() {
		// Two types keep recycled views apart, so a title view is never passed to the merchant
		// adapter as convertView, nor the reverse.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Folds every non-zero type to 1, keeping values within the range 0 to 1 that
		// getViewTypeCount allows.
		return items.get(position).getItemViewType() == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItem item = items.get(position);
		if (getItemViewType(position) == 1) {
			// indexOf searches merchants linearly. Example: items [title, A, B, title, C] put C at
			// merchant index 2.
			return convenientAdapter.getView(merchants.indexOf(item), convertView, parent);
		}
		TitleItem titleItem = (TitleItem) item;
		if (convertView == null) {
			// Inflated without a parent, then reused for later title rows.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_merlis_title, null);
		}
		TextView titleText = (TextView) convertView.findViewById(R.id.tv_title);
		titleText.setText(titleItem.getTitle());
		return convertView;
	}
}
