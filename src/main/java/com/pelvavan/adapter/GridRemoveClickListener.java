/*
 * Handles a tap on a grid row's reduce button. When the row shows more than zero, it lowers the
 * row and overall counts by one and subtracts one unit price from the stored total. It then either
 * rewrites the item's cart entry with the lower count or deletes it. A row already at zero ignores
 * the tap.
 */
package com.pelvavan.adapter;

import android.view.View;

class GridRemoveClickListener implements View.OnClickListener {
	private final GoodsGridAdapter.ViewHolder holder;
	final GoodsGridAdapter adapter;
	private final String price;
	private final String id;
	private final String name;
	private final String image;
	private final String sku;

	GridRemoveClickListener(GoodsGridAdapter goodsGridAdapter,
			GoodsGridAdapter.ViewHolder viewHolder, String price, String id,
			String name, String image, String sku) {
		adapter = goodsGridAdapter;
		holder = viewHolder;
		this.price = price;
		this.id = id;
		this.name = name;
		this.image = image;
		this.sku = sku;
	}

	@Override
	public void onClick(View v) {
		float total = 0.0F;
		int count = Integer.parseInt(holder.countView.getText().toString());
		// Example: a row at "1" drops to 0, and the total goes from 12.5 minus price 2.5 to 10.0.
		if (count > 0) {
			count--;
			holder.countView.setText("" + count);
			total = adapter.totalPrefs.getFloat("totleprice", 0.0F)
					- Float.parseFloat(price);
			// The notice reappears only in mode "h"; in other modes its visibility is left as it
			// was.
			if (total < adapter.limit) {
				if ("h".equals(adapter.mode)) {
					adapter.limitView.setVisibility(View.VISIBLE);
				}
			}
			adapter.totalView.setText(adapter.utils.formatPrice(null,
					total + ""));
			// The overall count must hold integer text.
			String str = adapter.countView.getText().toString();
			adapter.countView.setText("" + (Integer.parseInt(str) - 1));
			adapter.totalEditor.putFloat("totleprice", total);
			adapter.totalEditor.commit();
			// At zero the entry is removed rather than stored, so getView later shows "0" from the
			// missing key.
			if (count != 0) {
				adapter.cartEditor.putString(id, "" + count + "," + name + ","
						+ price + "," + image + "," + sku);
				adapter.cartEditor.commit();
			} else {
				adapter.cartEditor.remove(id);
				adapter.cartEditor.commit();
			}
		}
	}
}
