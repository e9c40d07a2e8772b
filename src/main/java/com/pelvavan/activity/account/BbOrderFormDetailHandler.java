/*
 * Handles messages posted to the order detail screen's handler: what 1 carries a result string in
 * obj, which is only logged, and what -1 shows a short order-failed toast. Any other what value is
 * ignored.
 */
package com.pelvavan.activity.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelvavan.utils.LogUtils;

/**
 * 支付结果消息处理
 */
class BbOrderFormDetailHandler extends Handler {
	final BbOrderFormDetail detail;
	BbOrderFormDetailHandler(final BbOrderFormDetail detail) {
		this.detail = detail;
	}
	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
			case 1:
				final String payResult = (String) msg.obj;
				LogUtils.logVerbose("支付的结果=" + payResult);
				break;
			case -1:
				Toast.makeText(detail, "下单失败", Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
