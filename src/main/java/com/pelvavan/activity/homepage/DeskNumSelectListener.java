/*
 * Spinner listener that copies the selected item's text into the activity's deskNum field, so the
 * field holds the last selection; when nothing is selected the field stays unchanged.
 */
package com.pelvavan.activity.homepage;

import android.view.View;
import android.widget.AdapterView;

/**
 * 序号Listener
 */
class DeskNumSelectListener implements AdapterView.OnItemSelectedListener{
	final OrderOnline online;
	
	DeskNumSelectListener(OrderOnline online) {
		this.online = online;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		online.deskNum = parent.getItemAtPosition(position).toString();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
