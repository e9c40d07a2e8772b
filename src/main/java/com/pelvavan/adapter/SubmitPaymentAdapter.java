/*
 * Lists order lines for payment. Each item is a comma-joined string in the
 * quantity,name,price,image[,sku] layout that AddGoodsListener writes. A row shows the name, the
 * unit price, the quantity with the sku appended, and a line total of price times quantity
 * formatted by AppHelper. Images load through Volley's NetworkImageView from a URL that AppHelper
 * builds over baseUrl.
 */
package com.pelvavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.pelvavan.R;
import com.pelvavan.utils.AppHelper;

import java.util.List;

public class SubmitPaymentAdapter extends BaseAdapter {
	private List<String> items;
	private Context context;
	private String baseUrl;
	private ImageLoader imageLoader;
	private AppHelper appUtils;

	public SubmitPaymentAdapter(List<String> items, Context context, String baseUrl, ImageLoader imageLoader, AppHelper appUtils) {
		this.items = items;
		this.context = context;
		this.baseUrl = baseUrl;
		this.imageLoader = imageLoader;
		this.appUtils = appUtils;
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
		SubmitPaymentViewHolder holder;
		if (convertView == null) {
			holder = new SubmitPaymentViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_submitpayment, null);
			holder.goodsImage = (NetworkImageView) convertView.findViewById(R.id.iv_goods);
			holder.goodsName = (TextView) convertView.findViewById(R.id.tv_goodsname);
			holder.singlePrice = (TextView) convertView.findViewById(R.id.tv_singleprice);
			holder.num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.totalPrice = (TextView) convertView.findViewById(R.id.tv_totleprice);
			convertView.setTag(holder);
		} else {
			holder = (SubmitPaymentViewHolder) convertView.getTag();
		}
		String item = items.get(position);
		// Each item needs at least four fields, empty ones included, or the indexing throws. A comma
		// inside the name would shift every later field.
		String[] itemArray = item.split(",", -1);
		String quantity = itemArray[0];
		String name = itemArray[1];
		String price = itemArray[2];
		String image = itemArray[3];
		String sku = "";
		// The sku is appended only when there are exactly five fields. An extra comma in any value
		// makes more than five, and then the sku stays empty.
		if (itemArray.length == 5) {
			sku = itemArray[4];
		}
		holder.goodsName.setText(name);
		holder.singlePrice.setText("￥" + price);
		// For example, quantity "3" with sku "box" shows "X3box".
		holder.num.setText("X" + quantity + sku);
		double unitPrice = Double.parseDouble(price);
		// Example: price "2.5" and quantity "3" give 7.5, which goes to formatPrice as a double
		// with a null string. AddGoodsListener calls it the other way round, with null first and a
		// string. A non-numeric price or quantity throws NumberFormatException.
		double total = unitPrice * Integer.parseInt(quantity);
		String totalPrice = appUtils.formatPrice(total, null);
		holder.totalPrice.setText("￥" + totalPrice);
		if (image != null && !"".equals(image)) {
			String url = appUtils.buildImageUrl(baseUrl, "", image, "1");
			holder.goodsImage.setImageUrl(url, imageLoader);
		} else {
			// A null URL clears the image a recycled row was showing.
			holder.goodsImage.setImageUrl(null, imageLoader);
		}

		return convertView;
	}

	class SubmitPaymentViewHolder {
		NetworkImageView goodsImage;
		TextView goodsName;
		TextView singlePrice;
		TextView num;
		TextView totalPrice;
	}
}
