/*
 * Sends timerHandler one what-2 message per second, with the remaining seconds in arg1, counting
 * from 60 down to 0. That makes 61 messages, with a one-second sleep after each send.
 */
package com.pelvavan.activity.account;

import android.os.Message;

/**
 * 60秒倒计时
 */
class CodeCountdownRunnable implements Runnable {
	final ForgetPassword forgetPassword;
	CodeCountdownRunnable(final ForgetPassword forgetPassword) {
		this.forgetPassword = forgetPassword;
	}
	int seconds = 60;
	@Override
	public void run() {
		while (seconds >= 0) {
			try {
				final Message message = Message.obtain();
				message.what = 2;
				message.arg1 = seconds;
				forgetPassword.timerHandler.sendMessage(message);
				seconds -= 1;
				Thread.sleep(1000);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
