/*
 * Handles a change of the time filter button. button1 to button3 map to timeState "1" to "3", the
 * value is copied into appliedTimeState, the loaded orders are cleared, the search popup is closed
 * and the list reloads from 0.
 */
package com.pelvavan.activity.account;

import android.widget.RadioGroup;

import com.pelvavan.R;

/**
 * Checked按钮监听器
 */
class IndentListCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	final IndentList indentList;
	IndentListCheckedChangeListener(final IndentList indentList) {
		this.indentList = indentList;
	}
	@Override
	public void onCheckedChanged(final RadioGroup group, final int checkedId) {
		// Any other checked id leaves timeState unchanged but still clears the orders and reloads.
		switch (checkedId) {
			case R.id.button1:
				indentList.timeState = "1";
				break;
			case R.id.button2:
				indentList.timeState = "2";
				break;
			case R.id.button3:
				indentList.timeState = "3";
				break;
		}
		indentList.appliedTimeState = indentList.timeState;
		indentList.orderForms.clear();
		indentList.searchPopup.dismiss();
		indentList.loadOrders(0);
	}
}
