/*
 * Dialog button listener whose onClick ignores which button was pressed; it only keeps the
 * SubmitPaymentDetail it was built with.
 */
package com.pelvavan.activity.homepage;

import android.content.DialogInterface;

/**
 * 对话框监听
 * 
 */
class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	final SubmitPaymentDetail activity;

	NoOpDialogClickListener(SubmitPaymentDetail submitPaymentDetail) {
		this.activity = submitPaymentDetail;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
