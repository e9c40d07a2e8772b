/*
 * Binds a list of goods to cart rows, each showing name, price per sku, image, an optional stock
 * label and the quantity read from the cart preferences. Every bind gives the row's add and reduce
 * buttons fresh AddClickListener and RemoveClickListener instances. Those listeners read and write
 * this adapter's package-visible fields: both preference editors, the total preferences, the
 * total, limit and count views, the mode and the limit. Cart entries are keyed by item id and hold
 * "count,name,price,image,sku".
 */
package com.pelvavan.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.pelvavan.R;
import com.pelvavan.bean.GoodsItemBean;
import com.pelvavan.utils.AppHelper;

import java.util.List;

public class GoodsCartAdapter extends BaseAdapter {

	/**
	 * getView shows or hides the stock label only when this equals "2".
	 */
	private String stockFlag;

	private Context context;

	private List<GoodsItemBean> goods;

	private ImageLoader imageLoader;

	private String baseUrl;

	/**
	 * Writes the per-item cart entries; the listeners commit after each change.
	 */
	SharedPreferences.Editor cartEditor;

	SharedPreferences.Editor totalEditor;

	/**
	 * Shows the formatted running total after each add or reduce tap.
	 */
	TextView totalView;

	/**
	 * Hidden on add once the total reaches limit; on reduce, shown again only in mode "h".
	 */
	TextView limitView;

	private SharedPreferences cartPrefs;

	/**
	 * Holds the running total under the key "totleprice". Listeners add or subtract one unit price
	 * per tap, starting from 0.0 if the key is absent.
	 */
	SharedPreferences totalPrefs;

	/**
	 * Overall item count shown outside the list. Listeners change it by one per tap, so it must
	 * hold integer text.
	 */
	TextView countView;

	/**
	 * Reduce listeners show limitView again only when this equals "h".
	 */
	String mode;

	/**
	 * Threshold for the total. At or above it, an add hides limitView; below it, a reduce may show
	 * it.
	 */
	float limit;

	AppHelper utils;

	public GoodsCartAdapter(Context context, List<GoodsItemBean> goods,
			ImageLoader imageLoader, String baseUrl,
			SharedPreferences.Editor cartEditor,
			SharedPreferences.Editor totalEditor, SharedPreferences cartPrefs,
			SharedPreferences totalPrefs, TextView totalView,
			TextView limitView, TextView countView, String mode, float limit,
			String stockFlag, AppHelper utils) {
		super();
		this.context = context;
		this.goods = goods;
		this.imageLoader = imageLoader;
		this.baseUrl = baseUrl;
		this.cartEditor = cartEditor;
		this.totalEditor = totalEditor;
		this.totalView = totalView;
		this.limitView = limitView;
		this.cartPrefs = cartPrefs;
		this.totalPrefs = totalPrefs;
		this.countView = countView;
		this.mode = mode;
		this.limit = limit;
		this.stockFlag = stockFlag;
		this.utils = utils;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Child views are looked up once per inflated row; recycled rows reuse the holder kept as
		// the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_goods1, null);
			viewHolder.imageView = (NetworkImageView) convertView
					.findViewById(R.id.iv_goods);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.tv_goodsname);
			viewHolder.countView = (TextView) convertView
					.findViewById(R.id.tv_goodsnum);
			viewHolder.priceView = (TextView) convertView
					.findViewById(R.id.tv_price);
			viewHolder.addButton = (LinearLayout) convertView
					.findViewById(R.id.ll_add);
			viewHolder.reduceButton = (LinearLayout) convertView
					.findViewById(R.id.ll_reduce);
			viewHolder.countLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_goodsnum);
			viewHolder.lastNumberView = (TextView) convertView
					.findViewById(R.id.tv_lastnumber);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		GoodsItemBean goodsItemBean = goods.get(position);
		final String id = goodsItemBean.getId();
		String cartinfo = cartPrefs.getString(id, "");
		// Reset to "0" first, so a recycled row does not keep the previous item's count when this
		// item has no cart entry.
		viewHolder.countView.setText("0");
		if ((cartinfo != null) && !("".equals(cartinfo))) { // 购物车中有此项商品
			// The count is the first comma-separated field; for example, "3,Rice,2.5,a.jpg,kg"
			// shows 3.
			String[] cartstringarr = cartinfo.split(",");
			viewHolder.countView.setText(cartstringarr[0]);
		}
		final String name = goodsItemBean.getName();
		final String sku = goodsItemBean.getSku();
		viewHolder.nameView.setText(name);
		// 价格
		final String price = goodsItemBean.getPrice();
		viewHolder.priceView.setText("￥" + price + "/" + sku);
		// 图片
		final String image = goodsItemBean.getImage()[0];
		// Only the first image is used, so getImage() must hold at least one entry. A null or
		// empty name loads nothing and clears the image.
		if ((image != null) && (!("".equals(image)))) {
			String url = utils.buildImageUrl(baseUrl, "", image, "2");
			viewHolder.imageView.setImageUrl(url, imageLoader);
		} else {
			// Clearing the URL keeps a recycled row from showing the previous item's picture.
			viewHolder.imageView.setImageUrl(null, imageLoader);
		}
		// 库存
		if ("2".equals(stockFlag)) {
			// Inventory must parse as a whole number. At 500 or below the label reads "库存" +
			// inventory + sku; above it the label is hidden.
			if (Long.parseLong(goodsItemBean.getInventory()) <= 500) {
				viewHolder.lastNumberView.setVisibility(View.VISIBLE);
				viewHolder.lastNumberView.setText("库存"
						+ goodsItemBean.getInventory() + sku);
			} else {
				viewHolder.lastNumberView.setVisibility(View.GONE);
			}
		}

		// A new listener is built on every bind because the holder now serves whichever item the
		// row shows; each listener captures this item's price, id, name, image and sku.
		viewHolder.addButton.setOnClickListener(new AddClickListener(this,
				viewHolder, price, id, name, image, sku));

		viewHolder.reduceButton.setOnClickListener(new RemoveClickListener(
				this, viewHolder, price, id, name, image, sku));

		// Swallows taps on the count area.
		viewHolder.countLayout
				.setOnClickListener(new CartNoOpClickListener(this));
		return convertView;
	}

	/**
	 * Caches the child views of one inflated row and is stored as that row's tag.
	 */
	class ViewHolder {
		NetworkImageView imageView;
		TextView nameView;
		TextView countView;
		TextView priceView;
		TextView lastNumberView;
		LinearLayout addButton;
		LinearLayout reduceButton;
		LinearLayout countLayout;
	}
}
