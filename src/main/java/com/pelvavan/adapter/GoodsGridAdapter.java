/*
 * Binds goods into rows sized from a stored screen width, each showing name, price per sku, image
 * and the cart quantity. On every bind, the add and reduce buttons get new GridAddClickListener
 * and GridRemoveClickListener instances, and the count area gets a no-op listener. Those listeners
 * update the cart entry, the running total and the shared views held in this adapter's
 * package-visible fields. Cart entries are keyed by item id as "count,name,price,image,sku".
 */
package com.pelvavan.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.pelvavan.R;
import com.pelvavan.bean.GoodsItemBean;
import com.pelvavan.utils.AppHelper;

import java.util.List;

public class GoodsGridAdapter extends BaseAdapter {

	private Context context;

	private List<GoodsItemBean> goods;

	private ImageLoader imageLoader;

	private String baseUrl;

	/**
	 * Writes the per-item cart entries; the listeners commit after each change.
	 */
	SharedPreferences.Editor cartEditor;

	/**
	 * Stores the running total under "totleprice".
	 */
	SharedPreferences.Editor totalEditor;

	TextView totalView;

	TextView limitView;

	private SharedPreferences cartPrefs;

	/**
	 * Read for the running total, defaulting to 0.0.
	 */
	SharedPreferences totalPrefs;

	/**
	 * Overall item count outside the grid. It must hold integer text because listeners parse it.
	 */
	TextView countView;

	/**
	 * Reduce listeners show limitView again only when this equals "h".
	 */
	String mode;

	/**
	 * A total at or above this hides limitView on add.
	 */
	float limit;

	AppHelper utils;

	public GoodsGridAdapter(Context context, List<GoodsItemBean> goods,
			ImageLoader imageLoader, String baseUrl,
			SharedPreferences.Editor cartEditor,
			SharedPreferences.Editor totalEditor, SharedPreferences cartPrefs,
			SharedPreferences totalPrefs, TextView totalView,
			TextView limitView, TextView countView, String mode, float limit,
			AppHelper utils) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_goods2, null);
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
			viewHolder.rowLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_bg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Width stored under "width" in the "display" preferences; 0 when absent.
		int width = context.getSharedPreferences("display", Context.MODE_PRIVATE).getInt("width",
				0);
		int width20 = AppHelper.getInstance(context).dpToPx(context, 20.0F);
		// The cast requires the row's parent to be a LinearLayout.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewHolder.rowLayout
				.getLayoutParams();
		// The row is three quarters of the width minus 20dp in pixels, and half as tall. Example:
		// width 1080 with 20dp = 60px gives 810 - 60 = 750 wide and 375 high; integer division
		// drops remainders.
		linearParams.width = (width * 3 / 4) - width20;
		linearParams.height = ((width * 3 / 4) - width20) / 2;
		viewHolder.rowLayout.setLayoutParams(linearParams);

		GoodsItemBean goodsItemBean = goods.get(position);
		final String id = goodsItemBean.getId();
		String cartinfo = cartPrefs.getString(id, "");
		// Reset to "0" so a recycled row does not show the previous item's count.
		viewHolder.countView.setText("0");
		if ((cartinfo != null) && !("".equals(cartinfo))) { // 购物车中有此项商品
			String[] cartstringarr = cartinfo.split(",");
			// Field 0 of the stored entry is the count.
			viewHolder.countView.setText(cartstringarr[0]);
		}
		// 名字
		final String name = goodsItemBean.getName();
		viewHolder.nameView.setText(name);
		// sku
		final String sku = goodsItemBean.getSku();
		// 价格
		final String price = goodsItemBean.getPrice();
		viewHolder.priceView.setText("￥" + price + "/" + sku);
		// 图片
		final String image = goodsItemBean.getImage()[0];
		if ((image != null) && (!("".equals(image)))) {
			String url = utils.buildImageUrl(baseUrl, "", image, "4");
			viewHolder.imageView.setImageUrl(url, imageLoader);
		}
		// New listeners on each bind tie the buttons to this item's id, price, name, image and sku
		// rather than whatever the recycled row showed before.
		viewHolder.addButton.setOnClickListener(new GridAddClickListener(this,
				viewHolder, price, id, name, image, sku));

		viewHolder.reduceButton
				.setOnClickListener(new GridRemoveClickListener(this,
						viewHolder, price, id, name, image, sku));

		// Swallows taps on the count area.
		viewHolder.countLayout.setOnClickListener(new GridNoOpClickListener(
				this));
		return convertView;
	}

	/**
	 * Cached child views of one row, kept as its tag.
	 */
	class ViewHolder {
		RelativeLayout rowLayout;
		NetworkImageView imageView;
		TextView nameView;
		TextView countView;
		TextView priceView;
		LinearLayout addButton;
		LinearLayout reduceButton;
		LinearLayout countLayout;
	}
}
