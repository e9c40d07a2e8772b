/*
 * Parses a cart reply and stores each cart line in the goods preferences. It then shows the summed
 * item count and price in the activity's total views. The totals are updated only when the result
 * is 0 and data is present. For type 0 the activity's data for the selected service is reloaded
 * afterwards, whatever the result code was.
 */
package com.pelvavan.activity.buyfood;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.pelvavan.bean.ShoppingCartGood;
import com.pelvavan.utils.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CartTotalListener implements Response.Listener<String> {
	private final VegetableLists activity;
	private final int type;

	CartTotalListener(VegetableLists activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onResponse(String response) {
		LogUtils.logVerbose("===================response:" + response);
		try {
			JSONObject json = new JSONObject(response);
			JSONObject info = json.getJSONObject("info");
			if (info.getInt("result") == 0 && json.has("data")) {
				List<ShoppingCartGood> list = JSON.parseArray(json.getString("data"), ShoppingCartGood.class);
				// 计算价格与总数
				float sub_price = 0;
				int total = 0;
				for (int i = 0; i < list.size(); i++) {
					ShoppingCartGood cartGoodsBean = list.get(i);
					// Each goods id maps to one comma-joined record: count, name, price, image,
					// sku, service id. A second entry with the same id overwrites the first.
					activity.goodsPrefsEditor.putString(cartGoodsBean.getGoods_id(),
							cartGoodsBean.getNums() + "," + cartGoodsBean
									.getName() + ","
									+ cartGoodsBean.getPrice() + ","
									+ cartGoodsBean.getImage() + ","
									+ cartGoodsBean.getSku() + ","
									+ activity.serviceIdArray[0]);
					activity.goodsPrefsEditor.commit();
					total += cartGoodsBean.getNums();
					float price = Float.parseFloat(cartGoodsBean
							.getPrice());
					// Example: 2 items at "3.5" and 1 at "4" give total 3 and sub_price 11.0.
					sub_price += cartGoodsBean.getNums() * price;
				}
				// 控制超过免费配送费
				if (sub_price >= activity.expressLimit) {
					activity.expressMoneyText.setVisibility(View.INVISIBLE);
				}
				// 将总价格存储在Preferences
				activity.totalPriceEditor.putFloat("totleprice", sub_price);
				activity.totalPriceEditor.commit();
				activity.totalNumText.setText(total + "");
				activity.totalPriceText.setText(activity.appHelper.formatPrice(null, sub_price + ""));
			}
			if (type == 0) {
				activity.reloadData(activity.selectedServiceId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
