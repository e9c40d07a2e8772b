/*
 * Item listener that calls PropertyPayList.onLoadMore only for positions beyond
 * notPayItems.size(). With 3 items, position 4 loads more, while positions 0 to 3 do nothing.
 */
package com.pelvavan.activity.property;

import android.view.View;
import android.widget.AdapterView;

class PropertyPayEmptyClick implements AdapterView.OnItemClickListener{
	final PropertyPayList propertyPayList;

	PropertyPayEmptyClick(PropertyPayList propertyPayList) {
		super();
		this.propertyPayList = propertyPayList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position > propertyPayList.notPayItems.size()) {
			propertyPayList.onLoadMore();
		}
	}
}
