/*
 * Password dialog callbacks for the payment detail screen. Confirm closes the dialog and checks
 * the typed password at payPasswordUrl. Cancel closes it and toasts that the trade was cancelled,
 * without changing canSubmit.
 */
package com.pelvavan.activity.homepage;

import android.widget.Toast;

/**
 * 支付弹框
 */
class SubmitPaymentDetailPayCallback implements com.b.PayPasswordDialog.OnPasswordListener{

	final SubmitPaymentDetail detail;
	
	SubmitPaymentDetailPayCallback(SubmitPaymentDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onConfirm(String value) {
		detail.payPasswordDialog.dismiss();
		detail.checkPayPassword(detail.payPasswordUrl, value);
	}

	@Override
	public void onCancel() {
		detail.payPasswordDialog.dismiss();
		Toast.makeText(detail.getApplicationContext(), "交易已取消", Toast.LENGTH_SHORT).show();
	}
}
