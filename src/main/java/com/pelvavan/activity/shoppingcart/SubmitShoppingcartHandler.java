/*
 * Handles messages for the order page: what 1 logs msg.obj as the payment result string, what -1
 * shows an order-failure toast, and any other value is ignored.
 */
package com.pelvavan.activity.shoppingcart;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelvavan.utils.LogUtils;

/**
 * 支付结果消息处理
 */
class SubmitShoppingcartHandler extends Handler {
	final SubmitShoppingcart activity;

	SubmitShoppingcartHandler(SubmitShoppingcart activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// msg.obj must be a String or null, or the cast throws.
			LogUtils.logVerbose("支付的结果=" + (String) msg.obj);
			break;
		case -1:
			Toast.makeText(activity, "下单失败", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
