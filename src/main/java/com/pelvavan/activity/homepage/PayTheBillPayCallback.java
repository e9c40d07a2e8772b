/*
 * Password dialog callbacks for the bill screen. Confirm closes the dialog and sends the typed
 * password to checkPayPassword at payPasswordUrl. Cancel sets isPaying to true, closes the dialog
 * and toasts that the trade was cancelled.
 */
package com.pelvavan.activity.homepage;

import android.widget.Toast;

/**
 * 支付弹框
 */
class PayTheBillPayCallback implements com.b.PayPasswordDialog.OnPasswordListener {
	final PayTheBill bill;
	PayTheBillPayCallback(PayTheBill bill) {
		this.bill = bill;
	}

	@Override
	public void onConfirm(String value) {
		bill.payPasswordDialog.dismiss();
		bill.checkPayPassword(bill.payPasswordUrl, value);
	}

	@Override
	public void onCancel() {
		bill.isPaying = true;
		bill.payPasswordDialog.dismiss();
		Toast.makeText(bill.getApplicationContext(), "交易已取消", Toast.LENGTH_SHORT).show();
	}
}
