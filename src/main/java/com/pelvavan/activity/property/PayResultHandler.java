/*
 * Handler owned by PayOfProperty. For messages with what == 1 it logs the String carried in obj as
 * the payment result, and it ignores every other message code.
 */
package com.pelvavan.activity.property;

import android.os.Handler;
import android.os.Message;

import com.pelvavan.utils.LogUtils;

class PayResultHandler extends Handler {
	final PayOfProperty payOfProperty;

	PayResultHandler(PayOfProperty payOfProperty) {
		super();
		this.payOfProperty = payOfProperty;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String rtn = (String) msg.obj;
			LogUtils.logVerbose("支付结果=" + rtn);
			break;
		}
	}
}
