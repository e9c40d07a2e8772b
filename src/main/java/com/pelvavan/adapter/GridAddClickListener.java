/*
 * Handles a tap on a grid row's add button. It raises the row and overall counts by one, adds one
 * unit price to the stored total, updates the total text and limit notice, then rewrites the
 * item's cart entry. All the state it changes sits on the owning GoodsGridAdapter.
 */
package com.pelvavan.adapter;

import android.view.View;

class GridAddClickListener implements View.OnClickListener {
	private final GoodsGridAdapter.ViewHolder holder;
	final GoodsGridAdapter adapter;
	private final String price;
	private final String id;
	private final String name;
	private final String image;
	private final String sku;

	GridAddClickListener(GoodsGridAdapter goodsGridAdapter,
			GoodsGridAdapter.ViewHolder viewHolder, String price, String id,
			String name, String image, String sku) {
		this.adapter = goodsGridAdapter;
		this.holder = viewHolder;
		this.price = price;
		this.id = id;
		this.name = name;
		this.image = image;
		this.sku = sku;
	}

	@Override
	public void onClick(View v) {
		float total = 0.0F;
		// The row count must hold integer text; getView sets it to "0" or the stored count.
		int num = Integer.parseInt(holder.countView.getText().toString()) + 1;
		String countstring = adapter.countView.getText().toString();
		adapter.countView.setText("" + (Integer.parseInt(countstring) + 1));
		holder.countView.setText("" + num);
		total = adapter.totalPrefs.getFloat("totleprice", 0.0F)
				+ Float.parseFloat(price);
		// Example: 10.0 plus price "2.5" is 12.5; with limit 12, the notice is hidden.
		if (total >= adapter.limit) {
			adapter.limitView.setVisibility(View.INVISIBLE);
		}
		adapter.totalView.setText(adapter.utils.formatPrice(null,
				total + ""));
		adapter.totalEditor.putFloat("totleprice", total);
		adapter.totalEditor.commit();
		// The entry stores the new count first, which getView reads back, e.g.
		// "3,Rice,2.5,a.jpg,kg".
		adapter.cartEditor
				.putString(id, num + "," + name + "," + price + "," + image
						+ "," + sku);
		adapter.cartEditor.commit();
	}
}
