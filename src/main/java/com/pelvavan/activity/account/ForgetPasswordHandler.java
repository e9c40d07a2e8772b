/*
 * Drives the get-code view of the password screen. A what-1 message whose bundle status is "1"
 * shows a toast, makes the view unclickable and starts the countdown. Each what-2 message shows
 * the remaining seconds taken from arg1.
 */
package com.pelvavan.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 消息处理
 */
class ForgetPasswordHandler extends Handler {
	final ForgetPassword forgetPassword;
	ForgetPasswordHandler(final ForgetPassword forgetPassword) {
		this.forgetPassword = forgetPassword;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
			case 1:
				// 服务端返回的结果
				final Bundle data = (Bundle) msg.obj;
				final String status = data.getString("status");
				if ("1".equals(status)) {
					Toast.makeText(forgetPassword, "获取成功,请注意查收！", Toast.LENGTH_SHORT).show();
					forgetPassword.getCodeView.setClickable(false);
					forgetPassword.startCountdown();
				}
				break;
			case 2:
				// 获取验证码的计时器
				final int time = msg.arg1;
				forgetPassword.getCodeView.setText(new StringBuilder(String.valueOf(time)).append("秒后重新获取")
						.toString());
				// At 0, the countdown text just set is replaced and the view becomes clickable
				// again. For example, arg1 runs 60, 59, … down to 0, and the 0 restores the
				// original label.
				if (time == 0) {
					forgetPassword.getCodeView.setText("获取验证码");
					forgetPassword.getCodeView.setClickable(true);
				}
				break;
		}
	}
}
