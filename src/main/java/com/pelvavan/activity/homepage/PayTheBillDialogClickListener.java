/*
 * Dialog button listener holding the bill screen; its onClick takes no action for any button.
 */
package com.pelvavan.activity.homepage;

import android.content.DialogInterface;

/**
 * 弹框按钮
 */
class PayTheBillDialogClickListener implements DialogInterface.OnClickListener{
	final PayTheBill bill;
	PayTheBillDialogClickListener(PayTheBill bill) {
		this.bill = bill;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
