/*
 * Handles a tap on a goods row's add button. If the row's shown count is below the item's stock,
 * it adds one to that count and to the adapter's cart counter, adds one unit price to the stored
 * running total, and saves the item's cart entry. Otherwise it only shows a toast and changes
 * nothing. All of this state lives on the GoodsListAdapter passed in.
 */
package com.pelvavan.adapter;

import android.view.View;

// Add button click: raises the item's quantity in the cart while stock allows
class AddGoodsListener implements View.OnClickListener {
    /**
     * The owning adapter. It supplies the cart counter, the total-price views, the preferences and
     * the editors that each click updates.
     */
    final GoodsListAdapter adapter;

    private final GoodsListAdapter.GoodsViewHolder holder;

    private final String inventory;
    private final String price;
    private final String goodsId;
    private final String goodsName;
    private final String image;
    private final String sku;
    
    AddGoodsListener(GoodsListAdapter adapter, GoodsListAdapter.GoodsViewHolder holder, String inventory, String price, String goodsId, String goodsName, String image, String sku) {
        this.adapter = adapter;
        this.holder = holder;
        this.inventory = inventory;
        this.price = price;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.image = image;
        this.sku = sku;
    }

    @Override
    public void onClick(View v) {
    	// The current count is read back from the row's text, so the view itself holds the
    	// quantity between clicks.
    	int quantity = Integer.parseInt(holder.num.getText().toString());
		if (quantity < Integer.parseInt(inventory)) {
			quantity = quantity + 1;
			String total = adapter.cartCountView.getText().toString();
			adapter.cartCountView.setText("" + (Integer.parseInt(total) + 1));
			holder.num.setText("" + quantity);
			// Example: a stored total of 10.5 and a price of "2.5" give 13.0. That value is shown,
			// compared with minAmount and written back.
			float totalPriceFloat = adapter.totalPricePrefs.getFloat("totleprice", 0) + Float.parseFloat(price);
			// This only hides the hint once the total reaches minAmount; nothing in this listener
			// shows it again.
			if (totalPriceFloat >= adapter.minAmount) {
				adapter.discountHintView.setVisibility(View.INVISIBLE);
			}
			adapter.totalPriceView.setText("￥" + adapter.appUtils.formatPrice(null, totalPriceFloat + ""));
			adapter.totalPriceEditor.putFloat("totleprice", totalPriceFloat);
			adapter.totalPriceEditor.commit();
			// The entry is quantity,name,price,image,sku, keyed by goods id. GoodsListAdapter
			// reads field 0 of it back as the row's count.
			adapter.goodsEditor.putString(goodsId, quantity + "," + goodsName + "," + price + "," + image + "," + sku);
			adapter.goodsEditor.commit();
		} else {
			adapter.appUtils.showToast("库存不够！");
		}
    }
}
