/*
 * Handles a tap that takes one unit of a goods item out of the cart. It reads the row's count and
 * the running total stored under "totleprice" in the adapter's preferences. When the count is
 * above zero, it lowers the row count, the total and the number in cartCountView by one unit. It
 * then writes the total and the item's entry back through the adapter's preference editors. A
 * count of zero changes nothing.
 */
package com.pelvavan.adapter;

import android.view.View;

class CartDecrementListener implements View.OnClickListener {
	
	final GoodsListAdapter host;

	private final String unitPrice;
	private final String prefKey;
	private final String name;
	private final String image;
	private final String sku;
	private final GoodsListAdapter.GoodsViewHolder holder;
	
	CartDecrementListener(final GoodsListAdapter goodsListAdapter, final GoodsListAdapter.GoodsViewHolder holder, String unitPrice, String prefKey, String name, String image, String sku) {
		this.host = goodsListAdapter;
		this.holder = holder;
		this.unitPrice = unitPrice;
		this.prefKey = prefKey;
		this.name = name;
		this.image = image;
		this.sku = sku;
	}
	
	@Override
	public void onClick(View v) {
		String nums = holder.num.getText().toString();
		float totalPrices = host.totalPricePrefs.getFloat("totleprice", 0);
		// Throws NumberFormatException if the row text is not an integer.
		int count = Integer.parseInt(nums);
		if (count > 0) {
			holder.num.setText((count - 1) + "");
			// Example: total 30, unit price "12.5", count 3 gives a row count of 2 and a total of
			// 17.5.
			float total = totalPrices - Float.parseFloat(unitPrice);
			// 避免总价为负数
			if (total <= 0) {
				// For example, -0.5 becomes 0.5, while exactly 0 stays 0.
				total = Math.abs(total);
			}
			// This listener only ever shows the hint and never hides it, and it does so only when
			// unit is "h".
			if (total < host.minAmount && "h".equals(host.unit)) {
				host.discountHintView.setVisibility(View.VISIBLE);
			}
			host.totalPriceView.setText("￥" + host.appUtils.formatPrice(null, total + ""));
			String buyCounts = host.cartCountView.getText().toString();
			host.cartCountView.setText((Integer.parseInt(buyCounts) - 1) + "");
			host.totalPriceEditor.putFloat("totleprice", total);
			host.totalPriceEditor.commit();
			// The entry format is "count,name,unitPrice,image,sku". When the count reaches zero
			// the entry is removed instead.
			if (count-1 != 0) {
				host.goodsEditor.putString(prefKey, count-1 + "," + name + "," + unitPrice + ","+image+","+sku);
				host.goodsEditor.commit();
			} else {
				host.goodsEditor.remove(prefKey);
				host.goodsEditor.commit();
			}
		}
	}
	
	

}
