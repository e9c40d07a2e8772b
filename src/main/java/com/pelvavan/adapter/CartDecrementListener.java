package com.pelvavan.adapter;

import android.view.View;

/**
 * Click handler for a goods row's minus button. It lowers the row count, the cart count and the
 * stored total by one unit price, and keeps the stored cart entry in step.
 */
class CartDecrementListener implements View.OnClickListener {
	
	final GoodsListAdapter host;

	private final String unitPrice;
	private final String prefKey;
	private final String name;
	private final String spec;
	private final String extra;
	private final GoodsListAdapter.GoodsViewHolder holder;
	
	CartDecrementListener(final GoodsListAdapter goodsListAdapter, final GoodsListAdapter.GoodsViewHolder holder, String unitPrice, String prefKey, String name, String spec, String extra) {
		this.host = goodsListAdapter;
		this.holder = holder;
		this.unitPrice = unitPrice;
		this.prefKey = prefKey;
		this.name = name;
		this.spec = spec;
		this.extra = extra;
	}
	
	@Override
	public void onClick(View v) {
		String nums = holder.num.getText().toString();
		float totalPrices = host.totalPricePrefs.getFloat("totleprice", 0);
		int ns = Integer.parseInt(nums);
		// Nothing happens at zero, so the row count never goes below zero.
		if (ns > 0) {
			holder.num.setText((ns - 1) + "");
			float ts = totalPrices - Float.parseFloat(unitPrice);
			// 避免总价为负数
			if (ts <= 0) {
				ts = Math.abs(ts);
			}
			// The hint is only shown when the new total falls below minAmount and unit is "h". It
			// is never hidden here.
			if (ts < host.minAmount && "h".equals(host.unit)) {
				host.discountHintView.setVisibility(View.VISIBLE);
			}
			host.totalPriceView.setText("￥" + host.appUtils.formatPrice(null, ts + ""));
			String buyCounts = host.cartCountView.getText().toString();
			host.cartCountView.setText((Integer.parseInt(buyCounts) - 1) + "");
			host.totalPriceEditor.putFloat("totleprice", ts);
			host.totalPriceEditor.commit();
			// The entry format is "count,name,unitPrice,spec,extra". When the count reaches zero
			// the entry is removed instead.
			if (ns-1 != 0) {
				host.goodsEditor.putString(prefKey, ns-1 + "," + name + "," + unitPrice + ","+spec+","+extra);
				host.goodsEditor.commit();
			} else {
				host.goodsEditor.remove(prefKey);
				host.goodsEditor.commit();
			}
		}
	}
	
	

}
