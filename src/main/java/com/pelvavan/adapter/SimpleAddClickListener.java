/*
 * Handles a tap on a simple row's add button. It raises the row and overall counts by one, adds
 * one unit price to the stored "totleprice" total, and updates the total text and limit notice. It
 * then rewrites the item's cart entry, with the new count first. All the state it changes sits on
 * the owning GoodsSimpleAdapter.
 */
package com.pelvavan.adapter;

import android.view.View;

class SimpleAddClickListener implements View.OnClickListener {
	private final GoodsSimpleAdapter.ViewHolder holder;
	final GoodsSimpleAdapter adapter;
	private final String price;
	private final String id;
	private final String name;
	private final String image;
	private final String sku;

	SimpleAddClickListener(
			GoodsSimpleAdapter goodsSimpleAdapter,
			GoodsSimpleAdapter.ViewHolder viewHolder, String price,
			String id, String name, String image, String sku) {
		this.adapter = goodsSimpleAdapter;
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
		// Both count views must hold integer text or parseInt throws.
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
		// Field 0 is the count getView reads back.
		adapter.cartEditor
				.putString(id, num + "," + name + "," + price + "," + image
						+ "," + sku);
		adapter.cartEditor.commit();
	}
}
