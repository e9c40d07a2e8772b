/*
 * Item listener for rows backed by payItems. A data row opens PaymentInfo with the list type,
 * state "1" and the chosen item, and a row past the items calls onLoadMore.
 */
package com.pelvavan.activity.property;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class PropertyPayItemClick implements android.widget.AdapterView.OnItemClickListener {
	final PropertyPayList propertyPayList;

	PropertyPayItemClick(PropertyPayList propertyPayList) {
		super();
		this.propertyPayList = propertyPayList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is compared with payItems.size() and the item is read at position - 1. With
		// 5 items, positions 1 to 5 open items 0 to 4, and position 6 loads more.
		if (position <= propertyPayList.payItems.size()) {
			Intent intent = new Intent(propertyPayList, PaymentInfo.class);
			Bundle bundle = new Bundle();
			bundle.putString("type", propertyPayList.type);
			bundle.putString("state", "1");
			bundle.putSerializable("payitem", propertyPayList.payItems.get(position - 1));
			intent.putExtras(bundle);
			propertyPayList.startActivity(intent);
			
		}else{
			propertyPayList.onLoadMore();
		}
	}
}
