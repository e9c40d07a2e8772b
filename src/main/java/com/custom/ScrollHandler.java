/*
 * Polls an ObservableScrollView's horizontal offset by re-posting message 1 after its idleDelay
 * until two checks read the same value, then calls its scrollListener's onScrollStopped.
 */
package com.custom;

import android.os.Handler;
import android.os.Message;

/**手指抬起后检查 ObservableScrollView 是否停止滚动**/
public class ScrollHandler extends Handler {
	private ObservableScrollView scrollView;
	/**
	 * Starting at -1 makes a first check at offset 0 count as movement.
	 */
	private int lastScrollX = -1;

	public ScrollHandler(ObservableScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			int scrollX = scrollView.getScrollX();
			if (scrollX != lastScrollX) {
				// 仍在滚动，稍后再检查
				lastScrollX = scrollX;
				Message message = Message.obtain();
				message.what = 1;
				sendMessageDelayed(message, scrollView.idleDelay);
			} else if (scrollView.scrollListener != null) {
				scrollView.scrollListener.onScrollStopped();
			}
		}
	}
}
