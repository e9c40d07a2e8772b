/*
 * Handles a tap on a cart row's add button. It raises that row's count and the adapter's overall
 * count by one, adds one unit price to the running total in the total preferences, and rewrites
 * the item's cart entry. Each piece of shared state it changes sits on the owning
 * GoodsCartAdapter, which builds a new instance on every row bind.
 */
package com.pelvavan.adapter;

import android.view.View;

class AddClickListener implements View.OnClickListener {
	private final GoodsCartAdapter.ViewHolder holder;
	final GoodsCartAdapter adapter;
	private final String price;
	private final String id;
	private final String name;
	private final String image;
	private final String sku;

	AddClickListener(GoodsCartAdapter cartAdapter,
			GoodsCartAdapter.ViewHolder viewHolder, String price, String id,
			String name, String image, String sku) {
		this.adapter = cartAdapter;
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
		// Both the row and overall count views must hold integer text, or parseInt throws; getView
		// puts "0" or the stored count in the row first.
		int num = Integer.parseInt(holder.countView.getText().toString()) + 1;// holder对象
																				// countview
																				// 数字+1
		String countstring = adapter.countView.getText().toString();
		adapter.countView.setText("" + (Integer.parseInt(countstring) + 1));
		holder.countView.setText("" + num);// 数字+1
		// Example: a stored 10.0 plus price "2.5" gives 12.5. With limit 12, the limit notice is
		// hidden.
		total = adapter.totalPrefs.getFloat("totleprice", 0.0F)
				+ Float.parseFloat(price);
		if (total >= adapter.limit) {
			adapter.limitView.setVisibility(View.INVISIBLE);
		}
		adapter.totalView.setText(adapter.utils.formatPrice(null,
				total + ""));
		adapter.totalEditor.putFloat("totleprice", total); // 加钱
		adapter.totalEditor.commit();
		// Example stored value: "3,Rice,2.5,a.jpg,kg". Field 0 is the count that getView reads
		// back.
		adapter.cartEditor
				.putString(id, num + "," + name + "," + price + "," + image
						+ "," + sku); // 记名字key=value
		adapter.cartEditor.commit();
	}
}
