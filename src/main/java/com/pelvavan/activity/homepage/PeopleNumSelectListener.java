/*
 * AdapterView selection listener that copies the chosen item's toString into OrderOnline.peopleNum
 * on each selection; when nothing is selected, the last value stays.
 */
package com.pelvavan.activity.homepage;

import android.view.View;
import android.widget.AdapterView;

/**
 * 人数下拉菜单设置
 * 
 */
class PeopleNumSelectListener implements AdapterView.OnItemSelectedListener {
	final OrderOnline activity;

	PeopleNumSelectListener(OrderOnline orderOnline) {
		this.activity = orderOnline;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		activity.peopleNum = parent.getItemAtPosition(position).toString();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
