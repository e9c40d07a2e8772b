/*
 * Handler for the payment detail screen's messages: code 1 logs the payment result string in obj,
 * -1 toasts an order failure, and every other code is ignored.
 */
package com.pelvavan.activity.homepage;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelvavan.utils.LogUtils;

/**
 * 处理异步任务
 */
class SubmitPaymentDetailHandler extends Handler{

	final SubmitPaymentDetail detail;
	
	SubmitPaymentDetailHandler(SubmitPaymentDetail detail) {
		super();
		this.detail = detail;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			LogUtils.logVerbose("支付的结果=" + (String) msg.obj);
			break;
		}
		case -1: {
			Toast.makeText(detail, "下单失败", Toast.LENGTH_SHORT).show();
			break;
		}
		default:
			break;
		}
	}
}
