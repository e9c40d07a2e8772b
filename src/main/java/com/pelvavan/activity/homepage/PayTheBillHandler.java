/*
 * Handler for the bill screen's messages. Code 1 logs the payment result string in obj. Code 100
 * shows the content, hides progress and makes the pay button clickable. Code 200 shows progress
 * and makes it unclickable. Code -1 toasts an order failure, and other codes are ignored.
 */
package com.pelvavan.activity.homepage;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.pelvavan.utils.LogUtils;

/**
 * 处理异步任务
 */
class PayTheBillHandler extends Handler{
	final PayTheBill bill;
	
	PayTheBillHandler(PayTheBill bill){
		this.bill = bill;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			LogUtils.logVerbose("支付的结果=" + (String) msg.obj);
			break;
		}
		case 100:
			bill.contentLayout.setVisibility(View.VISIBLE);
			bill.progressView.setVisibility(View.GONE);
			bill.payButton.setClickable(true);
			break;
		case 200:
			bill.progressView.setVisibility(View.VISIBLE);
			bill.payButton.setClickable(false);
			break;
		case -1: {
			Toast.makeText(bill, "下单失败", Toast.LENGTH_SHORT).show();
			break;
		}
		default:
			break;
		}
	}
}
